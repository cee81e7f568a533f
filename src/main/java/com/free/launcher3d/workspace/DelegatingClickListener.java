package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Passes the item to WorkspaceMenu.handleItemClick; the event and coordinates are not used.
 */
class DelegatingClickListener extends ClickListener {

    final WorkspaceMenu folder;

    final WorkspaceAppIcon item;

    DelegatingClickListener(WorkspaceMenu folder, WorkspaceAppIcon item) {
        this.folder = folder;
        this.item = item;
    }

    @Override
    public void clicked(InputEvent inputEvent, float v, float v1) {
        folder.handleItemClick(item);
    }
}
