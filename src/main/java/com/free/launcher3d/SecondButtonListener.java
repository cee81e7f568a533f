package com.free.launcher3d;

import android.view.View;

/**
 * The rotate-right button: turns the shown wallpaper a quarter turn clockwise.
 */
class SecondButtonListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    SecondButtonListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cropImageView.rotateImage(90);
    }
}
