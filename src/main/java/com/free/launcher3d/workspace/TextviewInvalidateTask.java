/*
 * Invalidates the textview once after its group is attached.
 */
package com.free.launcher3d.workspace;

class TextviewInvalidateTask implements Runnable {
    final TextviewAttachTask task;

    TextviewInvalidateTask(TextviewAttachTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.textview.invalidate();

    }
}
