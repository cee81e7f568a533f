/*
 * Starts FeedBackActivity with an explicit Intent built on the Launcher context.
 * ShortcutClickRunnable posts it to the UI thread when a type -202 item has widgetId 10015.
 */
package com.free.launcher3d.workspace;

import android.content.Intent;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.feedback.FeedBackActivity;

class OpenFeedbackRunnable implements Runnable {
    final ShortcutClickRunnable parent;

    OpenFeedbackRunnable(ShortcutClickRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Launcher.getInstance(), FeedBackActivity.class);
        Launcher.getInstance().startActivity(intent);
    }
}
