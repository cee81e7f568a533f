/*
 * Wraps a task for SerialExecutor; the finally block schedules the next queued task even when this
 * one throws, so a failing task does not stall the queue.
 */
package com.free.launcher3d.utils;

class SerialRunnable implements Runnable {

    final SerialExecutor executor;
    final Runnable runnable;

    SerialRunnable(SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
