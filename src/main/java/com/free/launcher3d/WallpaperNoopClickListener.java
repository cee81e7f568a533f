/*
 * Click handler for WallpaperActivity whose onClick has an empty body.
 */
package com.free.launcher3d;

import android.view.View;

class WallpaperNoopClickListener implements View.OnClickListener {
    final WallpaperActivity activity;

    WallpaperNoopClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
