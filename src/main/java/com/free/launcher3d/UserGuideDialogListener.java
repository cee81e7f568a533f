/*
 * Closes the first guide dialog and, if guide 2 is still pending, shows it on the launcher and
 * marks it shown right away, so this path displays it at most once.
 */
package com.free.launcher3d;

import android.content.Context;
import android.view.View;

class UserGuideDialogListener implements View.OnClickListener {
    final UserGuideDalog dialog;

    UserGuideDialogListener(UserGuideDalog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (AppPrefs.isGuide2Pending()) {
            Context ctx = Launcher.getInstance();
            UserGuideDalog2 guide = new UserGuideDalog2(ctx);
            guide.show();
            AppPrefs.markGuide2Shown();
        }
    }
}
