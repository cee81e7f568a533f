/*
 * Loads the wallpaper on a global layout of fragmentContainer, then unregisters itself so it does
 * this once. API 16 and later use removeOnGlobalLayoutListener; older releases use the earlier
 * removeGlobalOnLayoutListener name.
 */
package com.free.launcher3d;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    LayoutListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onGlobalLayout()
    {
        activity.loadWallpaper();
        if(android.os.Build.VERSION.SDK_INT >= 16)
            activity.fragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        else
            activity.fragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final LiveWallpaperDetailActivity activity;
}
