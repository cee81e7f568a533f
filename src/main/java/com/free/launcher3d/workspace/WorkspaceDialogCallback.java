/*
 * Reads the static ScrollScreen.editMode at each event, so the branches taken at drag end follow
 * its value at that moment, not at drag start.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.drag.DragListener;
import com.free.launcher3d.drag.DragSource;
import com.free.launcher3d.scroll.ScrollScreen;

/**
 * Drag listener that toggles the launcher's system bars and the delete icon in edit mode.
 */
class WorkspaceDialogCallback implements DragListener {

    final Workspace owner;

    WorkspaceDialogCallback(Workspace owner) {
        this.owner = owner;
    }

    @Override
    public void onDragStart(DragSource source, Object dragInfo, int dragAction) {

        // hide sysbars
        Launcher.getInstance().setSystemBarsVisible(false);

        if (ScrollScreen.editMode) {
            this.owner.hideDeleteIcon();
        }
    }

    @Override
    public void onDragEnd() {

        // show sysbars
        if (!ScrollScreen.editMode) {
            // In edit mode the system bars stay hidden after the drag.
            Launcher.getInstance().setSystemBarsVisible(true);
        }

        if (ScrollScreen.editMode) {
            this.owner.showDeleteIcon();
        }

        // Runs at every drag end, in edit mode or not.
        this.owner.unregisterDropListeners();
    }
}
