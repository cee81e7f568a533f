package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;

/**
 * Runnable executed on the UI thread to surface the launcher menu next to the more button.
 */
class LauncherShowTask implements Runnable {

    final RunOnUiClickListener outer;

    LauncherShowTask(RunOnUiClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The menu is anchored one button width left of the button's x, at its vertical centre.
        Launcher.getInstance().showMenuAt(3, outer.owner.moreButton.getX() - outer.owner.moreButton.getWidth(),
                outer.owner.moreButton.getY() + outer.owner.moreButton.getHeight() / 2);
    }
}
