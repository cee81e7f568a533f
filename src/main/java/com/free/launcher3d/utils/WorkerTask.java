/*
 * The Callable body of a BackgroundTask: it marks the task invoked, lowers the thread to
 * background priority, runs doInBackground with the stored params and, in finally, posts the
 * result, which is null if it threw.
 */
package com.free.launcher3d.utils;

import android.os.Binder;

class WorkerTask extends WorkerCallable {

    final BackgroundTask owner;

    WorkerTask(BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        owner.taskInvoked.set(true);

        Object result = null;
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            result = owner.doInBackground(params);
            Binder.flushPendingCommands();
        } catch (Throwable tr) {
            // A throwing doInBackground marks the task cancelled, so completion calls
            // onCancelledWithResult(null); the throwable is then rethrown into the future.
            owner.cancelled.set(true);
            throw tr;
        } finally {
            owner.postResult(result);
        }
        return result;
    }

}
