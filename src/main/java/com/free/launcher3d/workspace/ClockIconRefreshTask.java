/*
 * Marks the clock icon's layout dirty and invalidates it so that layout runs again.
 */
package com.free.launcher3d.workspace;

class ClockIconRefreshTask implements Runnable {
  final GLWidgetClockIcon icon;
  
  ClockIconRefreshTask(GLWidgetClockIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    icon.layoutDirty = true;
    icon.invalidate();
    
  }
}
