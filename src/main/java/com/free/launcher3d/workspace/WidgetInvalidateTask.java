/*
 * Invalidates the icon once after WidgetAttachTask attaches it.
 */
package com.free.launcher3d.workspace;

class WidgetInvalidateTask implements Runnable {
  final WidgetAttachTask task;

  WidgetInvalidateTask(WidgetAttachTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.icon.invalidate();
    
  }
}
