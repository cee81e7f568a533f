/*
 * AppWidgetHostView for hosted system widgets: it substitutes the launcher's own error layout when
 * a widget cannot be shown, and it keeps focus from reaching the widget's child views.
 */
package com.free.launcher3d.systemwidgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.free.launcher3d.R;

public class LauncherAppWidgetHostView extends AppWidgetHostView {

    LayoutInflater inflater;
    private Context context;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getErrorView() {
        // Passing false inflates the layout with this view's layout parameters without attaching
        // it, because the host view adds the returned error view itself.
        return inflater.inflate(R.layout.workspace_widget_error,
                this, false);
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        super.updateAppWidget(remoteViews);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }


}
