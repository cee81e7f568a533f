/*
 * Click handler that closes WallpaperActivity by calling finish.
 */
package com.free.launcher3d;

import android.view.View;

class WallpaperBackListener implements View.OnClickListener {
    final WallpaperActivity activity;

    WallpaperBackListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
