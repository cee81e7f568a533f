/*
 * Deletes each widget id in the given list from an AppWidgetHost on a background thread. The list
 * is untyped and must hold only Integer values, or the cast in the loop fails.
 */
package com.free.launcher3d.systemwidgets;

import android.appwidget.AppWidgetHost;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

final class WidgetDeleteTask extends AsyncTask<Void, Void, Void> {
    final List widgetIds;
    final AppWidgetHost host;

    WidgetDeleteTask(List list, AppWidgetHost host) {
        this.widgetIds = list;
        this.host = host;
    }

    @Override
    protected Void doInBackground(Void... args) {
        Iterator it = this.widgetIds.iterator();
        while (it.hasNext()) {
            this.host.deleteAppWidgetId(((Integer) it.next()).intValue());
        }
        return null;
    }
}
