package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.free.launcher3d.Launcher;

/**
 * Listener that allows quick selection from the compact widget grid.
 */
class WidgetClickListener extends ClickListener {

    final WidgetGridLayout grid;
    final WorkspaceAppIcon cell;

    WidgetClickListener(WidgetGridLayout grid, WorkspaceAppIcon cell) {
        this.grid = grid;
        this.cell = cell;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The app flies from the edit menu's apps grid to the current page; the grid reference is
        // not read.
        Launcher.getInstance().getWorkspace().getDrawerPanel().placeFromMenu(this.cell);
    }
}
