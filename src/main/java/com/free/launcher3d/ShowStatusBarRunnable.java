/*
 * Shows the status bar again by clearing the fullscreen flag from the launcher window's
 * attributes.
 */
package com.free.launcher3d;

import android.view.WindowManager;

class ShowStatusBarRunnable  implements Runnable {

    final Launcher launcher;

    ShowStatusBarRunnable(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams attrs =   launcher.getWindow().getAttributes();
        // AND-ing with the inverted flag removes only FLAG_FULLSCREEN and leaves the other flags
        // as they were.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        launcher.getWindow().setAttributes(attrs);
    }
}
