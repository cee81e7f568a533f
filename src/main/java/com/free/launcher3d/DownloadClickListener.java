/*
 * Starts a background download when tapped. downloadFinished is set before the thread starts and
 * cleared by DownloadRunnable at its end, so taps during a running download do nothing.
 */
package com.free.launcher3d;

import android.view.View;

class DownloadClickListener
    implements android.view.View.OnClickListener
{

    DownloadClickListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        if(!activity.downloadFinished)
        {
            activity.downloadFinished = true;
            (new Thread(new DownloadRunnable(this))).start();
        }
    }

    final LiveWallpaperDetailActivity activity;
}
