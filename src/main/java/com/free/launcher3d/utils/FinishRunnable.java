/*
 * Posted by ResultHandler to the libGDX render thread, where it completes the task with the first
 * element of the carried data.
 */
package com.free.launcher3d.utils;

class FinishRunnable implements Runnable {
    final ResultHandler handler;
    final TaskResult result;

    FinishRunnable(ResultHandler handler, TaskResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        result.task.completeTask(result.data[0]);
    }

}
