/*
 * Background task that gives one widget id back to the launcher's widget host off the UI thread,
 * and returns no result.
 */
package com.free.launcher3d;

import android.os.AsyncTask;

class DeleteWidgetTask extends AsyncTask<Void, Void, Void> {
    final Launcher launcher;
    final int widgetId;

    DeleteWidgetTask(Launcher launcher, int widgetId) {
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    public Void doInBackground(Void... params) {
        this.launcher.widgetHost.deleteAppWidgetId(this.widgetId);
        return null;
    }
}
