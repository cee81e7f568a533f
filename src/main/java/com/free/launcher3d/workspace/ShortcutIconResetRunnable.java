/*
 * Opens the browser through ShorcutIconUtils. ShortcutClickRunnable posts it to the UI thread for
 * a type -202 item with widgetId 10020.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.view.ShorcutIconUtils;

class ShortcutIconResetRunnable implements Runnable {
    final ShortcutClickRunnable parent;

    ShortcutIconResetRunnable(ShortcutClickRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ShorcutIconUtils.openBrowser(Launcher.getInstance());
    }
}
