/*
 * Applies the downloaded live wallpaper. If the file exists, its path is stored and the system
 * live-wallpaper chooser is opened for FreeWallpaperService. With no file, it starts loading the
 * wallpaper instead.
 */
package com.free.launcher3d;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.free.launcher3d.live.FreeWallpaperService;

class SetWallpaperClickListener
    implements android.view.View.OnClickListener
{

    SetWallpaperClickListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        if(activity.wallpaperFile != null && activity.wallpaperFile.exists())
        {
            // commit writes synchronously, so the path is stored under "LiveWallPaperPath" before
            // the preview activity is started.
            WallpaperPrefs.getPreferences(activity.getApplicationContext()).edit().putString("LiveWallPaperPath", activity.wallpaperFile.getAbsolutePath()).commit();
            android.content.Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity, FreeWallpaperService.class));
            activity.startActivity(intent);
        } else
        {
            activity.loadWallpaper();
        }
    }

    final LiveWallpaperDetailActivity activity;
}
