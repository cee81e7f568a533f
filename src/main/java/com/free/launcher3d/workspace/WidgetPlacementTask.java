/*
 * On each run, turns the workspace's current drag position into a hover cell on the target layout
 * and sets the drop state from it. setPlacement must supply the dragged span, the origin cell and
 * the overlapped item first, because run reads those fields.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.utils.Timer;

/**
 * Drag hover task that computes the drop cell and updates the drop state.
 */
public class WidgetPlacementTask extends Timer.Task {

    float[] coords;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    WorkspaceItem overlapped;
    WorkspaceItem dragged;

    final Workspace workspace;

    public WidgetPlacementTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {

        int[] location = new int[2];

        // nearest cell for the dragged span
        this.workspace.hoverCell = this.workspace.findCell((int) workspace.dragPosition[0],
                (int) workspace.dragPosition[1], this.spanX, this.spanY, workspace.targetLayout, this.workspace.hoverCell);

        // The nearest cell for the span is kept in lastCellX and lastCellY before findDropCell
        // overwrites hoverCell; the same array is passed back in.
        workspace.lastCellX = this.workspace.hoverCell[0];
        this.workspace.lastCellY = this.workspace.hoverCell[1];

        this.workspace.hoverCell = workspace.targetLayout.findDropCell((int) workspace.dragPosition[0],
                (int) workspace.dragPosition[1], this.cellX, this.cellY, this.spanX, this.spanY, this.overlapped, this.workspace.hoverCell, location,
                0);

        // A negative coordinate from findDropCell means there is no drop cell, so the layout's
        // drop state is reset instead of being set to 3.
        if (this.workspace.hoverCell[0] >= 0 && this.workspace.hoverCell[1] >= 0) {

            this.workspace.setDropState(3);
        } else {
            workspace.targetLayout.resetDropState();
        }
    }

    public void setPlacement(float[] coords, int cellX, int cellY, int spanX, int spanY, WorkspaceItem dragged,
                             WorkspaceItem overlapped) {
        this.coords = coords;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.overlapped = overlapped;
        this.dragged = dragged;
    }
}
