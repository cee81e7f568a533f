package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

/**
 * Posted by WorkspaceMenu.placeWidget when the current page has no free cell for the widget. The
 * drag layer's busy flag, raised before the cell search, is lowered again so later placements
 * are not refused. Run it on the UI thread.
 */
class WidgetNoSpaceToast implements Runnable {

    final WorkspaceMenu folder;

    WidgetNoSpaceToast(WorkspaceMenu folder) {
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
