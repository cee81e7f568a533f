/*
 * Runs when the folder open animation ends: it clears the folder's busy flag, then calls
 * syncPackages.
 */
package com.free.launcher3d.workspace;

class ResetAndReloadRunnable implements Runnable {
    final FolderIcon folder;

    ResetAndReloadRunnable(FolderIcon folderIcon) {
        folder = folderIcon;
    }

    @Override
    public void run() {
        folder.busy = false;
        folder.syncPackages();
    }
}
