/*
 * Click handler that closes the wallpaper activity it was created with.
 */
package com.free.launcher3d;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final  WallpaperLocalActivity activity;

    FinishActivityClickListener(WallpaperLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
