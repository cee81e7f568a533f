package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Posted by WorkspaceMenu.placeFromMenu when the current page is missing or locked. Run it on the
 * UI thread.
 */
class ItemPageUnavailableToast implements Runnable {

    final WorkspaceMenu folder;

    ItemPageUnavailableToast(WorkspaceMenu folder) {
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
