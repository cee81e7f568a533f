/*
 * Click handler that runs the activity's prepareWallpaper and discards its boolean result, unlike
 * ThemeDetailShareListener.
 */
package com.free.launcher3d;

import android.view.View;

class ThemeDetailRefreshListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    ThemeDetailRefreshListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.prepareWallpaper();
    }
}
