package com.free.launcher3d;

import android.view.View;

/**
 * The rotate-left button: turns the shown wallpaper a quarter turn anticlockwise.
 */
class FirstButtonListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    FirstButtonListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.rotateImage(-90);
    }
}
