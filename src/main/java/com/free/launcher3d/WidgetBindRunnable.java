/*
 * Wraps a widget host view in a new GLWidgetSystemIcon bound to the scene's app info, and attaches
 * that icon to the scene's workspace item when run.
 */
package com.free.launcher3d;

import android.appwidget.AppWidgetHostView;

import com.free.launcher3d.workspace.GLWidgetSystemIcon;

class WidgetBindRunnable implements Runnable {


    final AppWidgetAddRunnable scene;

    final AppWidgetHostView widgetHostView;

    WidgetBindRunnable(AppWidgetAddRunnable scene, AppWidgetHostView hostView) {
        this.scene = scene;
        this.widgetHostView = hostView;
    }

    @Override
    public void run() {
        GLWidgetSystemIcon widgetSystemIcon = new GLWidgetSystemIcon();
        widgetSystemIcon.bind(scene.appInfo, widgetHostView);
        // The icon is added as an actor before onWidgetAdded is called with it.
        scene.workspaceItem.addActor(widgetSystemIcon);
        scene.workspaceItem.onWidgetAdded(widgetSystemIcon);
    }
}
