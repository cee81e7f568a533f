/*
 * Click handler that calls loadWallpaper, the same action as WallpaperDetailActionListener.
 */
package com.free.launcher3d;

import android.view.View;

class WallpaperDetailApplyListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    WallpaperDetailApplyListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadWallpaper();
    }
}
