/*
 * Click handler that calls the detail activity's loadWallpaper; WallpaperDetailApplyListener does
 * the same.
 */
package com.free.launcher3d;

import android.view.View;

class WallpaperDetailActionListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    WallpaperDetailActionListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadWallpaper();
    }
}
