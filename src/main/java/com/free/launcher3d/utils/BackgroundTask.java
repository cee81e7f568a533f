/*
 * Runs doInBackground on a worker thread and brings the result back through a main-looper Handler,
 * which posts it on to the libGDX render thread, where onPostExecute or onCancelledWithResult
 * runs. executeOnExecutor moves status from PENDING to RUNNING, calls onPreExecute on the calling
 * thread, stores the params in the WorkerTask and submits the TaskFuture to the given executor.
 * WorkerTask marks the task invoked and posts its result from a finally block, and completeTask
 * then sets FINISHED. serialExecutor queues tasks and hands them to threadPool one at a time. A
 * task instance can be executed only once.
 */
package com.free.launcher3d.utils;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {

    private static ResultHandler mainHandler;

    /**
     * A fixed pool of four threads, shared by direct submissions and by serialExecutor.
     */
    public static final Executor threadPool = Executors.newFixedThreadPool(4, new TaskThreadFactory());

    public static final Executor serialExecutor = new SerialExecutor();

    private static volatile Executor defaultExecutor = serialExecutor;

    private volatile Status status = Status.PENDING;
    /**
     * Set by cancel and also by WorkerTask when doInBackground throws; completeTask reads it to
     * choose the cancelled callback.
     */
    final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set when WorkerTask.call starts, so postResultIfNotCancelled posts only for a task whose
     * worker never ran, and a result is not posted twice.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> worker = new WorkerTask(this);
    private final FutureTask<Result> future = new TaskFuture(this, worker);


    final void postResultIfNotCancelled(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    final Result postResult(Result result) {
        // Message code 1 is the completion code, which ResultHandler turns into a FinishRunnable;
        // code 2 is progress.
        getMainHandler().obtainMessage(1,
                new TaskResult(this, result)).sendToTarget();
        return result;
    }

    public final Status getStatus() {
        return status;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelledWithResult(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a worker that is already running
        // still ends in onCancelledWithResult.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                            Params... params) {
        // Only a PENDING task may continue; RUNNING or FINISHED throws.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        status = Status.RUNNING;

        onPreExecute();

        // The params must be in place before the future is submitted, because the worker reads
        // them as soon as it runs.
        worker.params = params;
        exec.execute(future);

        return this;
    }

    final void completeTask(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        // Called on the render thread from FinishRunnable; the status changes only after the
        // callback returns.
        status = Status.FINISHED;
    }

    private static Handler getMainHandler() {
        // The class lock makes concurrent first calls share a single handler.
        synchronized (BackgroundTask.class) {
            if (mainHandler == null) {
                mainHandler = new ResultHandler();
            }
            return mainHandler;
        }
    }
}
