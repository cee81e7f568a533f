/*
 * Runs LiveWallpaperApp as a system live wallpaper, built with its no-argument constructor and a
 * default libGDX configuration when the service creates its application.
 */
package com.free.launcher.wallpaperstore.live;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.free.launcher3d.live.render.LiveWallpaperApp;

public class FreeWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new LiveWallpaperApp(), config);
    }
}
