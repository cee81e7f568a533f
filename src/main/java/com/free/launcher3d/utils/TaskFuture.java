package com.free.launcher3d.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Future of one BackgroundTask run. When it completes without the worker having posted its result
 * (the task was cancelled before it ran), the result, or null, is posted from here.
 */
class TaskFuture<Result> extends FutureTask<Result> {

    final BackgroundTask<?, ?, Result> owner;

    TaskFuture(BackgroundTask<?, ?, Result> owner, Callable<Result> worker) {
        super(worker);
        this.owner = owner;
    }

    @Override
    protected void done() {
        try {
            owner.postResultIfNotCancelled(get());
        } catch (InterruptedException e) {
            android.util.Log.w("BackgroundTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            owner.postResultIfNotCancelled(null);
        }
    }
}
