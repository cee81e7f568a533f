/*
 * Loads the wallpaper once the crop view has been laid out, then unregisters itself so later
 * layout passes do not load it again.
 */
package com.free.launcher3d;

import android.os.Build;
import android.view.ViewTreeObserver;

class WallpaperDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final WallpaperDetailActivity activity;

    WallpaperDetailLayoutListener(WallpaperDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onGlobalLayout() {
        activity.loadWallpaper();
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the earlier
        // name removeGlobalOnLayoutListener.
        if(Build.VERSION.SDK_INT < 16){
            activity.cropImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
