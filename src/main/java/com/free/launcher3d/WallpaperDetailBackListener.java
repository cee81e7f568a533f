/*
 * Click handler that closes WallpaperDetailActivity by calling finish.
 */
package com.free.launcher3d;

import android.view.View;

class WallpaperDetailBackListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    WallpaperDetailBackListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
