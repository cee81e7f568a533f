/*
 * On click, retries loading the wallpaper by calling activity.loadWallpaper(), exactly as
 * ReloadClickListener does.
 */
package com.free.launcher3d;

import android.view.View;

class RetryClickListener
    implements android.view.View.OnClickListener
{

    RetryClickListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.loadWallpaper();
    }

    final LiveWallpaperDetailActivity activity;
}
