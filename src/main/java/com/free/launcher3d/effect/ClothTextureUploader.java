/*
 * Runs on the libGDX render thread with the bitmap captured by ClothBackgroundLoader. It turns the
 * bitmap into a texture, sets it as the mesh's background and caches it under the ClothMesh class
 * name so later meshes reuse it. It then clears the static pending flag.
 */
package com.free.launcher3d.effect;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCache;

class ClothTextureUploader implements Runnable {
	final ClothBackgroundLoader loader;
	final Bitmap bitmap;

	ClothTextureUploader(ClothBackgroundLoader clothLoader, Bitmap bitmapToUpload) {
		this.loader = clothLoader;
		this.bitmap = bitmapToUpload;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			Texture texture = DrawableCache.bitmapToTexture(bitmap);
			loader.owner.background = new TextureRegionDrawable(new TextureRegion(texture));
			DrawableCache.getInstance().putDrawable(ClothMesh.class.getName(), loader.owner.background);
			// Clearing the flag lets a later loadBackground queue another build if the cached
			// drawable is ever missing.
			ClothMesh.enabled = false;
		}
	}
}
