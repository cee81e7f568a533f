/*
 * Releases an app widget id off the calling thread by starting WidgetDeleteTask on AsyncTask's
 * thread pool instead of its serial executor.
 */
package com.free.launcher3d;

import android.os.AsyncTask;

class WidgetDeleteRunnable implements Runnable {

    final int appWidgetId;
    final Launcher launcher;

    WidgetDeleteRunnable(Launcher launcher1, int w) {
        launcher = launcher1;
        appWidgetId = w;
    }

    @Override
    public void run() {
        new WidgetDeleteTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
    }
}
