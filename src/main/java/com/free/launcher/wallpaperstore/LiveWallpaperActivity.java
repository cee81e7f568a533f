package com.free.launcher.wallpaperstore;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.free.launcher.wallpaperstore.live.game.LiveWallpaperGame;

/**
 * Hosts LiveWallpaperGame as a full-screen libGDX application. initialize must run after
 * super.onCreate.
 */
public class LiveWallpaperActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new LiveWallpaperGame());
	}
}
