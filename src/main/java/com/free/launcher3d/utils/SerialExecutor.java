/*
 * Runs the submitted runnables one at a time, in FIFO order, on BackgroundTask.threadPool. execute
 * wraps each one in a SerialRunnable, which calls scheduleNext when it finishes, and starts the
 * queue only when no runnable is active.
 */
package com.free.launcher3d.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    Runnable active;

    @Override
    public synchronized void execute(Runnable r) {
        tasks.offer(new SerialRunnable(this, r));
        if (active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        // active becomes null once the queue is empty, so the next execute call restarts the
        // chain.
        if ((active = tasks.poll()) != null) {
            BackgroundTask.threadPool.execute(active);
        }
    }
}
