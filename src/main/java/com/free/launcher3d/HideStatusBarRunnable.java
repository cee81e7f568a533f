/*
 * Hides the status bar by adding the fullscreen flag to the launcher window's layout attributes.
 */
package com.free.launcher3d;

import android.view.WindowManager;

class HideStatusBarRunnable implements Runnable {
    final Launcher launcher;

    HideStatusBarRunnable(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams attrs = launcher.getWindow().getAttributes();
        // OR-ing keeps all other window flags; the change takes effect only once written back with
        // setAttributes.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        launcher.getWindow().setAttributes(attrs);

    }
}
