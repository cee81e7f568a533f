/*
 * Loads the custom backdrop bitmap and converts it to a Pixmap in doInBackground. onPostExecute
 * uploads it to a linear-filtered Texture and publishes it as ScreenshotBackdrop.pendingDrawable
 * for the next takeDrawable. A null or recycled bitmap leaves the backdrop unchanged.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.BackgroundTask;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.FileIconLoader;

class ScreenshotTask extends BackgroundTask<String, Integer, Pixmap> {

	final ScreenshotBackdrop backdrop;

	ScreenshotTask(ScreenshotBackdrop backdrop) {
		super();
		this.backdrop = backdrop;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Pixmap doInBackground(String... arg0) {

		final Bitmap bitmap = FileIconLoader
				.loadCustomBitmap(Launcher.getInstance()
						.getApplicationContext());

		Pixmap pixmap = null;

		// A missing or already recycled bitmap is skipped, and the null result makes onPostExecute
		// do nothing.
		if (bitmap != null && !bitmap.isRecycled()) {

			pixmap = DrawableCache.getInstance()
					.bitmapToPixmapRecycled(bitmap);
		}

		return pixmap;
	}

	@Override
	protected void onPostExecute(Pixmap result) {

		super.onPostExecute(result);

		if (result != null) {

			final Texture texture = new Texture(result);

			// Linear filtering smooths the image when it is stretched to the backdrop size.
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			// The Texture holds its own copy of the pixels on the GPU, so the Pixmap can be freed
			// at once.
			result.dispose();

			// A pending image that was never taken is replaced, so its texture is freed here.
			DrawableCache.disposeDrawable(ScreenshotBackdrop.pendingDrawable);

			ScreenshotBackdrop.pendingDrawable = new TextureRegionDrawable(
					new TextureRegion(texture));
		}
	}
}
