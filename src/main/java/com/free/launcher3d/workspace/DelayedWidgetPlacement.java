/*
 * Ends any long-press or pan on the workspace, then asks the launcher to show the item's menu at
 * the item's position. It passes 2 when the workspace is an app drawer page and 1 otherwise.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;

/**
 * Clears the workspace's drag flags and shows the menu for a workspace item.
 */
class DelayedWidgetPlacement implements Runnable {

    final Workspace workspace;
    final WorkspaceItem widget;

    DelayedWidgetPlacement(Workspace workspace, WorkspaceItem widget) {
        this.workspace = workspace;
        this.widget = widget;
    }

    @Override
    public void run() {

        this.workspace.longPressed = false;
        this.workspace.panning = false;

        Launcher launcher = Launcher.getInstance();

        launcher.showMenuForActor(this.widget, (this.workspace instanceof AppDrawerPage) ? 2 : 1, this.widget.getX(),
                this.widget.getY());
    }
}
