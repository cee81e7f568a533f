package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Posted by WorkspaceMenu.addFolder when the current page is the "add page" placeholder. Run it
 * on the UI thread.
 */
class FolderAddPageToast implements Runnable {

    final WorkspaceMenu folder;

    FolderAddPageToast(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                .getString(R.string.no_space_on_page), Toast.LENGTH_SHORT)
                .show();
    }
}
