package com.free.launcher.wallpaperstore;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.free.launcher3d.live.render.LiveWallpaperApp;

/**
 * Hosts LiveWallpaperApp as a full-screen libGDX application. initialize must run after
 * super.onCreate.
 */
public class LiveWallpaperActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new LiveWallpaperApp());
	}
}
