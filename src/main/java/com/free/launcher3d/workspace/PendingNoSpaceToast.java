package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Posted by WorkspaceMenu.placeItemOnWorkspace when the current page has no free cell. The drag
 * layer's busy flag is lowered as for the other no-space toasts. Run it on the UI thread.
 */
class PendingNoSpaceToast implements Runnable {

    final WorkspaceMenu folder;

    PendingNoSpaceToast(WorkspaceMenu folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        Launcher.getInstance().getWorkspace().getStageRoot().moving = false;
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                .getString(R.string.no_space_on_page), Toast.LENGTH_SHORT)
                .show();
    }
}
