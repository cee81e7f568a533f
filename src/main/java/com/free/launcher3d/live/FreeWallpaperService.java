/*
 * Runs LiveWallpaperApp as a system live wallpaper, with no parameter and libGDX's default
 * configuration, once the service creates its application.
 */
package com.free.launcher3d.live;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.free.launcher3d.live.render.LiveWallpaperApp;

/**
 * 3D动态壁纸
 */
public class FreeWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        initialize(new LiveWallpaperApp(), configuration);
    }
}
