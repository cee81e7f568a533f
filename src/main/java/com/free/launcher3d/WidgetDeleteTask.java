/*
 * Background task that deletes its runnable's widget id from the launcher's widget host; it
 * returns nothing and does no follow-up on the main thread.
 */
package com.free.launcher3d;

import android.os.AsyncTask;

class WidgetDeleteTask extends AsyncTask<Void, Void, Void> {

    final WidgetDeleteRunnable runnable;

    WidgetDeleteTask(WidgetDeleteRunnable runnable1) {
        runnable = runnable1;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        runnable.launcher.widgetHost.deleteAppWidgetId(runnable.appWidgetId);
        return null;
    }
}
