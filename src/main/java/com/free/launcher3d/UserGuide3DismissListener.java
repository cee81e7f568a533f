/*
 * Click handler that dismisses the third user-guide dialog it holds.
 */
package com.free.launcher3d;

import android.view.View;

class UserGuide3DismissListener implements View.OnClickListener {
    final UserGuideDalog3 dialog;

    UserGuide3DismissListener(UserGuideDalog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
