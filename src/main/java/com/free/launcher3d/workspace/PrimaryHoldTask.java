package com.free.launcher3d.workspace;

import com.badlogic.gdx.utils.Timer;

/**
 * Hold timer that flags the pending item when it fires; cancelling clears the flag and drops
 * the item from the workspace's preview icons.
 */
public class PrimaryHoldTask extends Timer.Task {

    WorkspaceItem pendingWidget;

    final Workspace workspace;

    public PrimaryHoldTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {

        // A scheduled drag move is cancelled so the hold takes over from moving the item.
        if (this.workspace.dragMoveTask.isScheduled()) {
            this.workspace.dragMoveTask.cancel();
        }

        if (this.pendingWidget != null) {
            // Sets isFolder on the pending item; cancel() resets it.
            this.pendingWidget.isFolder = true;

        }
    }

    @Override
    public synchronized void cancel() {

        // The flag and preview entry are cleared only when an item is pending. pendingWidget is
        // null afterwards, so a repeat cancel does nothing more.
        super.cancel();

        if (this.pendingWidget != null) {
            this.pendingWidget.isFolder = false;

            if (this.workspace.previewIcons.contains(this.pendingWidget)) {
                this.workspace.previewIcons.remove(this.pendingWidget);
            }

            this.pendingWidget = null;
        }
    }

    public void setPendingWidget(WorkspaceItem actor) {
        this.pendingWidget = actor;
    }
}
