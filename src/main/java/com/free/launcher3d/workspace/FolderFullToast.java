/*
 * FolderIcon.onClick posts this to the UI thread when the edit tray is full, and it shows a short
 * toast with the page-full message from the launcher's resources.
 */
package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class FolderFullToast implements Runnable {
    final FolderIcon folder;

    FolderFullToast(FolderIcon folderIcon) {
        folder = folderIcon;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.message_page_full), Toast.LENGTH_SHORT).show();
    }
}
