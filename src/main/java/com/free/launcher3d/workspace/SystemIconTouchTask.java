/*
 * Replays one touch action on the system icon's host view at the given position, on the thread
 * that runs it.
 */
package com.free.launcher3d.workspace;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

class SystemIconTouchTask implements Runnable {

  final GLWidgetSystemIcon icon;

  final int action;

  final float touchX;

  final float touchY;

  SystemIconTouchTask(GLWidgetSystemIcon icon, int action, float x, float y) {
    this.icon = icon;
    this.action = action;
    this.touchX = x;
    this.touchY = y;
  }

  @Override
  public void run() {
    if (icon.hostView != null && icon.hostView instanceof View) {
      // The y axis is flipped from the scene's bottom-up coordinates to the view's top-down ones:
      // on an icon 100 high, touchY 30 becomes 70.
      MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, touchX, icon.getHeight() - touchY, 0);
      icon.hostView.dispatchTouchEvent(event);
      event.recycle();
    }

  }
}
