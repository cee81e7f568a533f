/*
 * Deferred task that makes a widget icon actor for one app entry and its hosted widget view, then
 * places it on a screen page. The page takes the icon twice: as a scene actor, and in its list of
 * widget icons.
 */
package com.free.launcher3d;

import android.appwidget.AppWidgetHostView;

import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.GLWidgetSystemIcon;
import com.free.launcher3d.workspace.ScreenPage;

class AddWidgetIconRunnable implements Runnable {
    final Launcher launcher;
    final AppInfo appInfo;
    final AppWidgetHostView hostView;
    final ScreenPage scene;

    AddWidgetIconRunnable(Launcher launcher, AppInfo appInfo, AppWidgetHostView hostView, ScreenPage scene) {
        this.launcher = launcher;
        this.appInfo = appInfo;
        this.hostView = hostView;
        this.scene = scene;
    }

    @Override
    public void run() {
        GLWidgetSystemIcon icon = new GLWidgetSystemIcon();
        // The icon is bound before it is added, so the page only ever receives an icon already
        // tied to its app entry and widget view.
        icon.bind(appInfo, hostView);
        scene.addActor(icon);
        scene.addWidgetIcon(icon);
    }
}
