package com.free.launcher3d.action;

import android.content.Intent;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.WallpaperActivity;

/**
 * The store shortcut: quick-panel tile 3 and the theme tool item (widget 10003) open the wallpaper
 * and theme store.
 */
public class AppActions {

    public static void performAction() {
        Launcher launcher = Launcher.getInstance();
        Intent intent = new Intent(launcher, WallpaperActivity.class);
        launcher.startActivitySafely(intent);
    }
}
