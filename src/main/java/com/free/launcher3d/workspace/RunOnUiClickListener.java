/*
 * On a click, posts a LauncherShowTask to the launcher's UI thread, passing this listener so the
 * task can read the owner page's more button when it runs.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.free.launcher3d.Launcher;

class RunOnUiClickListener extends ClickListener {

    final AppDrawerPage owner;

    RunOnUiClickListener(AppDrawerPage owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Launcher.getInstance().runOnUiThread(new LauncherShowTask(this));
    }
}
