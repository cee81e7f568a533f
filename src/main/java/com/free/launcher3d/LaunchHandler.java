package com.free.launcher3d;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Counts how often each app is launched from the launcher, for the drawer's usage order.
 * Launcher.handleIntent passes every app intent here just before the app is started. The counts
 * are kept by component in their own preferences file, so they outlive the process.
 */
public class LaunchHandler implements UsageCounter {

    private final SharedPreferences counts;

    public LaunchHandler(Launcher launcher) {
        counts = launcher.getApplicationContext().getSharedPreferences("launch_counts", Context.MODE_PRIVATE);
    }

    /**
     * Adds one launch to the intent's app. An intent that names no app is not counted.
     */
    public void handleIntent(Intent intent) {
        String key = keyOf(intent);
        if (key != null) {
            counts.edit().putInt(key, counts.getInt(key, 0) + 1).commit();
        }
    }

    @Override
    public int getCount(Intent intent) {
        String key = keyOf(intent);
        return key == null ? 0 : counts.getInt(key, 0);
    }

    private static String keyOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.flattenToShortString();
        }
        return intent.getPackage();
    }
}
