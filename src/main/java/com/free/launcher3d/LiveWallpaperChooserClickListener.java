/*
 * Opens the system live wallpaper chooser on click.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.view.View;

class LiveWallpaperChooserClickListener implements View.OnClickListener {
    final WallpaperLocalActivity activity;

    LiveWallpaperChooserClickListener(WallpaperLocalActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // This is the system live wallpaper chooser action; request code 1 lets the activity
        // recognise the result in onActivityResult.
        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        activity.startActivityForResult(intent, 1);
    }
}
