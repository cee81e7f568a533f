/*
 * Runs on the Android UI thread and renders the screen background into a bitmap. If a bitmap comes
 * back, it is posted to the libGDX render thread to be uploaded as a texture.
 */
package com.free.launcher3d.effect;

import android.graphics.Bitmap;

import com.badlogic.gdx.Gdx;

class ClothBackgroundLoader implements Runnable {
	final ClothMesh owner;

	ClothBackgroundLoader(ClothMesh clothMesh) {
		this.owner = clothMesh;
	}

	@Override
	public void run() {
		Bitmap bitmap = owner.captureView();
		if (bitmap != null)
			Gdx.app.postRunnable(new ClothTextureUploader(this, bitmap));
	}
}
