package com.free.launcher3d.workspace;

import com.badlogic.gdx.utils.Timer;
import com.free.launcher3d.bean.AppInfo;

/**
 * Timer task that moves a dragged app to another screen.
 */
public class WidgetMoveTask extends Timer.Task {

    AppInfo info;
    int screen;

    final Workspace workspace;

    public WidgetMoveTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {

        // pendingSwap stays true until the reset task fires after switchDelay.
        workspace.pendingSwap = true;

        // Items flagged isBack keep their cell. Others take the hover cell as both cell and tmp
        // cell, before backup and before the screen changes.
        if (!this.info.isBack) {
            // save zone cell pos
            this.info.cellX = this.info.tmpCellX = this.workspace.hoverCell[0];
            this.info.cellY = this.info.tmpCellY = this.workspace.hoverCell[1];
        }

        // backup coords
        this.info.backup();

        // save new screen
        this.info.screen = this.screen;

        workspace.scrollToPage(this.screen);

        // clear the flag after the switch delay
        Timer.schedule(new WidgetMoveResetTask(this), workspace.switchDelay);
    }

    public void setMoveTarget(AppInfo app, int screen) {
        this.info = app;
        this.screen = screen;
    }
}
