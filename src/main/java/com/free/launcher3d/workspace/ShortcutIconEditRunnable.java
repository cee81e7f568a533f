/*
 * Opens messaging through ShorcutIconUtils. ShortcutClickRunnable posts it to the UI thread for a
 * type -202 item with widgetId 10019.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.view.ShorcutIconUtils;

class ShortcutIconEditRunnable implements Runnable {
    final ShortcutClickRunnable parent;

    ShortcutIconEditRunnable(ShortcutClickRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ShorcutIconUtils.openMessaging(Launcher.getInstance());
    }
}
