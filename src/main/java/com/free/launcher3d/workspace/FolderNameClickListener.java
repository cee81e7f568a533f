/*
 * Opens the folder rename dialog when the folder title is clicked. The dialog is built by a
 * FolderNameDialogTask handed to the launcher's runOnUiThread, not inside the input callback.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.free.launcher3d.Launcher;

class FolderNameClickListener extends ClickListener {
    final FolderView folderView;

    FolderNameClickListener(FolderView folderView) {
        super();
        this.folderView = folderView;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Launcher.getInstance().runOnUiThread(new FolderNameDialogTask(this));
    }
}
