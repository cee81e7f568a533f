/*
 * On a click, runs the base ClickListener handling and then sends panel action 2 to the launcher's
 * workspace; the stored owner page is not read.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.free.launcher3d.Launcher;

class HomeClickListener extends ClickListener {

    final AppDrawerPage owner;

    HomeClickListener(AppDrawerPage owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        Launcher.getInstance().getWorkspace().onPanelAction(2);
    }
}
