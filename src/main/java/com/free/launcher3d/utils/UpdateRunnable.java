/*
 * Posted by ResultHandler for progress messages; on the libGDX render thread it passes the whole
 * data array to the task's onProgressUpdate.
 */
package com.free.launcher3d.utils;

class UpdateRunnable implements Runnable {
    final ResultHandler handler;
    final TaskResult result;

    UpdateRunnable(ResultHandler handler, TaskResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        result.task.onProgressUpdate(result.data);
    }
}
