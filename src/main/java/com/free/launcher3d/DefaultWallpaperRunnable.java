/*
 * Saves the bundled default_wallpaper.jpg asset through ImageUtils, then refreshes the workspace
 * with null, but only when the save reports success.
 */
package com.free.launcher3d;

import com.free.launcher3d.utils.ImageUtils;

class DefaultWallpaperRunnable implements Runnable {
    final Launcher launcher;

    DefaultWallpaperRunnable(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public void run() {
        if (ImageUtils.saveAssetImage(launcher.getApplicationContext(), "default_wallpaper.jpg")) {
            launcher.refreshWorkspace(null);
        }
    }
}
