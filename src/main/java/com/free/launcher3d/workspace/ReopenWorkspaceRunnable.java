/*
 * When run, calls pickAppWidget on the Launcher singleton; the runnable keeps the WorkspaceMenu it
 * was created for.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;

class ReopenWorkspaceRunnable implements Runnable {

    final WorkspaceMenu folder;

    ReopenWorkspaceRunnable(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        Launcher.getInstance().pickAppWidget();
    }
}
