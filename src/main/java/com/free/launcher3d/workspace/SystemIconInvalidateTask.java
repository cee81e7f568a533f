/*
 * Invalidates the system icon once after its view group is attached.
 */
package com.free.launcher3d.workspace;

class SystemIconInvalidateTask implements Runnable {
  final SystemIconAttachTask task;

  SystemIconInvalidateTask(SystemIconAttachTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.icon.invalidate();
    
  }
}
