/*
 * Defers adding an app widget: when run, it passes the stored intent to the launcher's
 * addAppWidget.
 */
package com.free.launcher3d;

import android.content.Intent;

class IntentHandlerRunnable implements Runnable{
    final Launcher launcher;
    final Intent intent;
    IntentHandlerRunnable(Launcher launcher1, Intent intent1) {
        launcher = launcher1;
        intent = intent1;
    }

    @Override
    public void run() {
        launcher.addAppWidget(intent);
    }
}
