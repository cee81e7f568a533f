package com.free.launcher3d;

import android.content.Intent;

/**
 * Tells how often the app behind an intent has been launched, for the usage order of the drawer.
 */
public interface UsageCounter {
    int getCount(Intent intent);
}
