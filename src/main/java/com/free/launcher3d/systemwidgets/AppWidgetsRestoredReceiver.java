/*
 * After the system restores app widgets, this receiver remaps stored widget ids to the ids the
 * host now uses. Each old id is looked up in the AppInfo table. A matching row is rewritten to the
 * new id. New ids without a row are deleted from a widget host on a background thread. The
 * Launcher is then told it is ready.
 */
package com.free.launcher3d.systemwidgets;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsRestoredReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppWidgetManager.ACTION_APPWIDGET_HOST_RESTORED.equals(intent.getAction())) {
            final int[] oldIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS);
            final int[] newIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            // Old and new ids are paired by index, so arrays of unequal length are ignored
            // entirely.
            if (oldIds.length == newIds.length) {
                restoreWidgetIds(context, oldIds, newIds);
            }
        }
    }

    static void restoreWidgetIds(Context context, int[] oldIds, int[] newIds) {
        final List<Integer> deleteIds = new ArrayList<>();

        for (int i = 0; i < oldIds.length; i++) {
            final int oldAppWidgetId = oldIds[i];
            final int newAppWidgetId = newIds[i];

            DbManager dbman = DbHolder.db;
            try {
                final AppInfo appInfo = dbman.selector(AppInfo.class)
                        .where("appWidgetId", "=", oldAppWidgetId)
                        .findFirst();
                if (appInfo != null) {
                    appInfo.appWidgetId = newAppWidgetId;
                    // Only the appWidgetId column is written; the row's other fields stay as they
                    // are.
                    dbman.update(appInfo, "appWidgetId");
                } else {
                    deleteIds.add(newAppWidgetId);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Restored ids with no saved widget are released from the host
        if (!deleteIds.isEmpty()) {
            final AppWidgetHost host = new AppWidgetHost(context, 1024);
            AsyncTask<Void, Void, Void> deleteWidgetIdsTask = new WidgetDeleteTask(deleteIds, host);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the serial queue.
            deleteWidgetIdsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        Launcher.getInstance().onLauncherReady();
    }
}
