/*
 * Closes the guide dialog and, while the first guide is still pending, follows it with the user
 * guide dialog.
 */
package com.free.launcher3d;

import android.view.View;

class GuideDialogClickListener implements View.OnClickListener {

    final GuideDalog dialog;

    GuideDialogClickListener(GuideDalog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The guide is marked shown right after it is shown, so later clicks do not open it again.
        if(AppPrefs.isGuide1Pending()) {
            UserGuideDalog dialog = new UserGuideDalog(Launcher.getInstance());
            dialog.show();
            AppPrefs.markGuide1Shown();
        }
    }

}
