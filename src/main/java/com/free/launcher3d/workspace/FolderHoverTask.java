/*
 * Runs on a libGDX Timer after the hover delay and shifts the folder's icons from the origin cell
 * toward the hovered cell.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.utils.Timer;

public class FolderHoverTask extends Timer.Task {
    final FolderView folderView;

    public FolderHoverTask(FolderView folderView) {
        super();
        this.folderView = folderView;
    }

    @Override
    public void run() {

        folderView.reflowCells(folderView.originCell, folderView.hoverCell);

    }
}
