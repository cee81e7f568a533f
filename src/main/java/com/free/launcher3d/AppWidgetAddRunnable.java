/*
 * Restores one saved app widget onto a workspace page, or deletes its saved record when it can no
 * longer be shown. run checks three things in turn: the provider component still exists, the
 * widget host still has provider info for the stored widget id, and a host view can be created.
 * Each failure removes the item from the database. A created view is passed to the page on the
 * libGDX render thread.
 */
package com.free.launcher3d;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.ScreenPage;

class AppWidgetAddRunnable implements Runnable {
    final ScreenPage workspaceItem;
    final AppInfo appInfo;
    final Launcher launcher;

    AppWidgetAddRunnable(Launcher launcher1, AppInfo appInfo1, ScreenPage workspaceItem1) {
        launcher = launcher1;
        appInfo = appInfo1;
        workspaceItem = workspaceItem1;
    }

    @Override
    public void run() {
        // A missing provider means the widget's app is gone, so only the saved row is dropped.
        if (Launcher.findAppWidgetProvider(Launcher.getInstance().getApplicationContext(), new ComponentName(appInfo.packageName, appInfo.className)) == null) {
            LauncherModel.deleteFromDb(appInfo);
            return;
        }

        AppWidgetProviderInfo info = launcher.appListProvider.getAppWidgetInfo(appInfo.appWidgetId);
        if (info == null) {
            Toast.makeText(launcher, "add AppWidget error", Toast.LENGTH_SHORT).show();
            LauncherModel.deleteFromDb(appInfo);
            return;
        }
        final AppWidgetHostView hostView = launcher.widgetHost.createView(launcher, appInfo.appWidgetId, info);
        if (hostView != null) {
            // The page is changed on the libGDX thread, not here; addAppWidgetView's result is
            // then registered with addExtra together with appInfo.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    workspaceItem.addExtra( workspaceItem.addAppWidgetView(hostView,appInfo.appWidgetId), appInfo);
                }
            });
        } else {
            // Without a view, the widget id is released as well as the row.
            Launcher.getInstance().widgetHost.deleteAppWidgetId(appInfo.appWidgetId);
            LauncherModel.deleteFromDb(appInfo);
        }
    }
}
