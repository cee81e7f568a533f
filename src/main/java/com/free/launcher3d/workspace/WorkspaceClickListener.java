/*
 * On a click, runs the base ClickListener handling and then has the owner workspace remove its
 * current page; this listener asks for no confirmation.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that removes the workspace's current page.
 */
class WorkspaceClickListener extends ClickListener {

    final Workspace owner;

    WorkspaceClickListener(Workspace owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        this.owner.removeCurrentPage();
    }
}
