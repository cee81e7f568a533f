/*
 * Opens the dialer through ShorcutIconUtils. ShortcutClickRunnable posts it to the UI thread for a
 * type -202 item with widgetId 10018.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.view.ShorcutIconUtils;

class ShortcutIconAddRunnable implements Runnable {
    final ShortcutClickRunnable parent;

    ShortcutIconAddRunnable(ShortcutClickRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ShorcutIconUtils.openDialer(Launcher.getInstance());
    }
}
