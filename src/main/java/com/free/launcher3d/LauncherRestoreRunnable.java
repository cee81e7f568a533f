/*
 * Handles the launcher's pending intent when run.
 */
package com.free.launcher3d;

class LauncherRestoreRunnable implements Runnable {

    final Launcher launcher;

    LauncherRestoreRunnable(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void run() {
        launcher.handleIntent(launcher.pendingIntent);
        // Cleared afterwards so the same intent is not handled again.
        launcher.pendingIntent = null;
    }
}
