/*
 * Builds a single ACTION_UP event at the wrapper-local point and hands it to the wrapper's widget
 * view group when one is set, then recycles the event.
 */
package com.free.launcher3d.workspace;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Sends an ACTION_UP at the given point to the wrapper's widget view.
 */
class TouchDispatchTask implements Runnable {

    final WrapperTouchListener owner;
    final float touchX;
    final float touchY;

    TouchDispatchTask(WrapperTouchListener owner, float touchX, float touchY) {
        this.owner = owner;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void run() {

        int action = MotionEvent.ACTION_UP;
        // invert y
        float localY = this.owner.wrapper.getHeight() - this.touchY;
        // Down time and event time are both the current uptime, and metaState is 0. Example of the
        // flip above: touchY 50 in a wrapper 200 high gives localY 150.
        MotionEvent nativeEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                this.touchX, localY, 0);

        if (this.owner.wrapper.widgetGroup != null) {
            this.owner.wrapper.widgetGroup.dispatchTouchEvent(nativeEvent);
        }
        // Recycling returns the event to MotionEvent's pool, so it must not be used after this.
        nativeEvent.recycle();
    }
}
