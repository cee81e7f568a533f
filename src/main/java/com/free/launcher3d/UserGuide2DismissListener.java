/*
 * Click handler that dismisses the second user-guide dialog it holds.
 */
package com.free.launcher3d;

import android.view.View;

class UserGuide2DismissListener implements View.OnClickListener {
    final UserGuideDalog2 dialog;

    UserGuide2DismissListener(UserGuideDalog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
