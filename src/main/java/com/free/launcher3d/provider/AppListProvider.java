package com.free.launcher3d.provider;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.AppUtils;

import java.util.List;

/**
 * What the system has installed: the launchable apps and the app widgets, with their labels, and
 * the configure step of a newly bound widget. One instance per process.
 */
public class AppListProvider {

    private static AppListProvider instance;

    private final Context context;
    private final PackageManager packageManager;
    private final AppWidgetManager appWidgetManager;

    private AppListProvider(Context context) {
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        this.appWidgetManager = AppWidgetManager.getInstance(this.context);
    }

    public static synchronized AppListProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppListProvider(context);
        }
        return instance;
    }

    /**
     * The launchable apps of every other package, queried now.
     */
    public List<AppInfo> getApps() {
        return AppUtils.queryLaunchableApps(context);
    }

    /**
     * The widget's label, trimmed.
     */
    public String loadLabel(AppWidgetProviderInfo info) {
        String label;
        if (Build.VERSION.SDK_INT >= 21) {
            label = info.loadLabel(packageManager);
        } else {
            label = info.label;
        }
        return label == null ? "" : label.trim();
    }

    /**
     * The provider bound to the id, or null when the id is not bound.
     */
    public AppWidgetProviderInfo getAppWidgetInfo(int appWidgetId) {
        return appWidgetManager.getAppWidgetInfo(appWidgetId);
    }

    /**
     * Starts the widget's configure activity; its result comes back to the activity with
     * requestCode and the widget id.
     */
    public void startConfigActivity(AppWidgetProviderInfo info, int appWidgetId, Activity activity,
                                    AppWidgetHost host, int requestCode) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                host.startAppWidgetConfigureActivityForResult(activity, appWidgetId, 0, requestCode, null);
            } else {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(info.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            host.deleteAppWidgetId(appWidgetId);
        }
    }
}
