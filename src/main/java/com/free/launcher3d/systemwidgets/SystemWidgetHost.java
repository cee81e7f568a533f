package com.free.launcher3d.systemwidgets;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * Host of the Android app widgets placed on the home screen. Its host id must match the one
 * AppWidgetsRestoredReceiver uses (1024). Every widget view it creates is a
 * LauncherAppWidgetHostView.
 */
public class SystemWidgetHost extends AppWidgetHost {

    public SystemWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
