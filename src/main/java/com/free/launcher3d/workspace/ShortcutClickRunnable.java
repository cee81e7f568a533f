/*
 * Carries out a tap on a workspace item, chosen by the item's AppInfo. Type -200 items start an
 * app, and type -202 items trigger a workspace or launcher action picked by widgetId.
 * WorkspaceItem.onClick posts it to the UI thread for non-widget items. Actions that open another
 * screen are wrapped in helper runnables that take this instance as parent and are posted again
 * with runOnUiThread. A null appInfo, any other type or an unlisted widgetId does nothing.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherApplication;
import com.free.launcher3d.action.AppActions;
import com.free.launcher3d.utils.AppUtils;

class ShortcutClickRunnable implements Runnable {
    final WorkspaceItem item;

    ShortcutClickRunnable(WorkspaceItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (item.appInfo != null) {
            if (item.appInfo.type == -200) {
                if (item.appInfo.intent != null) {
                    // When an intent is present, the Launcher handles it first and then starts it
                    // through startActivitySafely.
                    Launcher.getInstance().handleIntent(item.appInfo.intent);
                    Launcher.getInstance().startActivitySafely(item.appInfo.intent);
                } else {
                    // Without an intent, the app is launched by package name using the application
                    // context.
                    AppUtils.launchApp(LauncherApplication.getInstance(), item.appInfo.packageName);
                }
            } else if (item.appInfo.type == -202) {
                // The widgetId checks run in order and stop at the first match, so each tap
                // triggers at most one action.
                if (item.appInfo.widgetId == 10003) {
                    AppActions.performAction();
                } else if (item.appInfo.widgetId == 10012) {
                    Launcher.getInstance().getWorkspace()
                            .postActorDrop(null, 16);
                } else if (item.appInfo.widgetId == 10005) {
                    Launcher.getInstance().getWorkspace().setActorSelected(item, true);
                } else if (item.appInfo.widgetId == 10004) {
                    Launcher.getInstance().getWorkspace().setActorHighlighted(item, true);
                } else if (item.appInfo.widgetId == 10014) {
                    Launcher.getInstance().openMenu();
                } else if (item.appInfo.widgetId == 10015) {
                    Launcher.getInstance().runOnUiThread(new OpenFeedbackRunnable(this));
                } else if (item.appInfo.widgetId == 10017) {
                    Launcher.getInstance().getWorkspace().onPanelAction(1);
                } else if (item.appInfo.widgetId == 10018) {
                    Launcher.getInstance().runOnUiThread(new ShortcutIconAddRunnable(this));
                } else if (item.appInfo.widgetId == 10019) {
                    Launcher.getInstance().runOnUiThread(new ShortcutIconEditRunnable(this));
                } else if (item.appInfo.widgetId == 10020) {
                    Launcher.getInstance().runOnUiThread(new ShortcutIconResetRunnable(this));
                }
            }
        }
    }
}
