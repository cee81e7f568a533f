/*
 * Sends an ACTION_DOWN at the given point to the wrapper's view group.
 */
package com.free.launcher3d.workspace;

import android.os.SystemClock;
import android.view.MotionEvent;

class WrapperTouchDownTask implements Runnable {

    final WrapperTouchListener listener;

    final float touchX;

    final float touchY;

    WrapperTouchDownTask(WrapperTouchListener listener, float x, float y) {
        this.listener = listener;
        this.touchX = x;
        this.touchY = y;
    }

    @Override
    public void run() {
        // y is flipped to top-down view coordinates: height 100 and touchY 30 give 70.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, touchX,
                listener.wrapper.getHeight() - touchY, 0);
        // With no group the event is still obtained and recycled, just not sent.
        if (listener.wrapper.widgetGroup != null) {
            listener.wrapper.widgetGroup.dispatchTouchEvent(event);
        }
        event.recycle();
    }
}
