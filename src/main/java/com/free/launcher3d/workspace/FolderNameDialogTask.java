/*
 * Runnable posted once per title click. It creates an edit-name dialog, binds it to the folder
 * icon of the clicked FolderView, and shows it.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.dialog.FolderEditNameDialog;

class FolderNameDialogTask implements Runnable {
    final FolderNameClickListener clickListener;

    FolderNameDialogTask(FolderNameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        FolderEditNameDialog dialog = new FolderEditNameDialog(Launcher.getInstance());
        dialog.setFolder(this.clickListener.folderView.folder);
        dialog.show();
    }
}
