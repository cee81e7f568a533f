/*
 * Carries a long-press point across threads and, when run, asks the launcher to show menu 4 at
 * that point.
 */
package com.free.launcher3d.scroll;

import com.free.launcher3d.Launcher;

class LongPressRunnable implements Runnable {
    final GestureHandler outer;
    final float x;
    final float y;

    LongPressRunnable(GestureHandler gestureHandler, float x, float y) {
        outer = gestureHandler;
        this.x=x;
        this.y=y;
    }

    @Override
    public void run() {
        Launcher.getInstance().showMenuAt(4, x, y);
    }
}
