/*
 * Forwards a broadcast to the running Launcher only when the intent's action equals this
 * receiver's own fully qualified class name and a Launcher instance exists.
 */
package com.free.launcher3d.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.launcher3d.Launcher;

public class WallPaperChangedReceiver extends BroadcastReceiver {
    public WallPaperChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(WallPaperChangedReceiver.class.getName()) && Launcher.getInstance() != null) {
            Launcher.getInstance().handleIntentType(intent);
        }

    }
}
