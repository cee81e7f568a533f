package com.free.launcher3d.workspace;

import com.badlogic.gdx.utils.Timer;

/**
 * Timer helper that resets the pending swap flag after the switch delay.
 */
class WidgetMoveResetTask extends Timer.Task {

    final WidgetMoveTask outer;

    WidgetMoveResetTask(WidgetMoveTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Runs switchDelay after the page scroll starts and ends the swap window.
        this.outer.workspace.pendingSwap = false;
    }
}
