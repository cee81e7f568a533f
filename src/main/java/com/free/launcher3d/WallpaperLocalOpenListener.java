/*
 * Click handler that opens WallpaperLocalActivity from WallpaperActivity with an explicit intent.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.view.View;

class WallpaperLocalOpenListener implements View.OnClickListener {
    final WallpaperActivity activity;

    WallpaperLocalOpenListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, WallpaperLocalActivity.class);
        this.activity.startActivity(intent);
    }
}
