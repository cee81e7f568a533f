/*
 * On click, reloads the wallpaper through activity.loadWallpaper(), the same call made by
 * RetryClickListener and LayoutListener.
 */
package com.free.launcher3d;

import android.view.View;

class ReloadClickListener
    implements android.view.View.OnClickListener
{

    ReloadClickListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.loadWallpaper();
    }

    final LiveWallpaperDetailActivity activity;
}
