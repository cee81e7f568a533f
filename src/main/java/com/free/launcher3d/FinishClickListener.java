/*
 * Closes LiveWallpaperDetailActivity by calling finish() when the bound view is clicked.
 */
package com.free.launcher3d;

import android.view.View;

class FinishClickListener
    implements android.view.View.OnClickListener
{

    FinishClickListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final LiveWallpaperDetailActivity activity;
}
