/*
 * Forwards a touch at a point on the icon to the clock host view as an Android MotionEvent.
 */
package com.free.launcher3d.workspace;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

class TouchDispatchRunnable implements Runnable {

	final GLWidgetClockIcon icon;
	final int action;
	final float x;
	final float y;

	TouchDispatchRunnable(GLWidgetClockIcon icon, int action, float x, float y) {
		this.icon = icon;
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public void run() {
		if (icon.hostView != null && (icon.hostView instanceof View)) {

			// y is flipped from scene2d's bottom-up axis to Android's top-down one: on an icon 200
			// high, y 50 becomes 150. Down time and event time are both now.
			final MotionEvent e = MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					action, x, icon.getHeight() - y, 0);

			icon.hostView.dispatchTouchEvent(e);
			// Recycling returns the event to Android's pool once dispatch is done with it.
			e.recycle();
		}
	}
}
