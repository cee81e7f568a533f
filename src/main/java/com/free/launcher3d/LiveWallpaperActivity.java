/*
 * Runs LiveWallpaperApp as a libGDX AndroidApplication, started in onCreate with the default
 * configuration.
 */
package com.free.launcher3d;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.free.launcher3d.live.render.LiveWallpaperApp;

public class LiveWallpaperActivity extends AndroidApplication {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new LiveWallpaperApp());
	}
}
