/*
 * Sends an ACTION_UP at the given point to the textview's group.
 */
package com.free.launcher3d.workspace;

import android.os.SystemClock;
import android.view.MotionEvent;

class TextviewTouchUpTask implements Runnable {

    final TextviewTouchListener listener;

    final float touchX;

    final float touchY;

    TextviewTouchUpTask(TextviewTouchListener listener, float x, float y) {
        this.listener = listener;
        this.touchX = x;
        this.touchY = y;
    }

    @Override
    public void run() {
        // Same top-down flip as the down task: height 100, touchY 30 gives 70.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, touchX,
                listener.textview.getHeight() - touchY, 0);
        // With no group the event is still obtained and recycled, just not sent.
        if (listener.textview.widgetGroup != null) {
            listener.textview.widgetGroup.dispatchTouchEvent(event);
        }
        event.recycle();
    }
}
