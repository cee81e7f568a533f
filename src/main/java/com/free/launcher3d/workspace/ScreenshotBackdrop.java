/*
 * Keeps one full-size backdrop image in static fields that all instances share. startCapture runs
 * ScreenshotTask, which stores the loaded image as pendingDrawable. The next takeDrawable makes
 * that image currentDrawable and disposes the one it replaces. draw and drawStatic paint the
 * current image at 0,0 at the static width and height, tinted and faded by parentAlpha.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.BackgroundTask;
import com.free.launcher3d.utils.DrawableCache;

public class ScreenshotBackdrop {

	static TextureRegionDrawable currentDrawable;
	static TextureRegionDrawable pendingDrawable;
	public static boolean enabled = true;
	/**
	 * Static, although setSize writes them through an instance, so every backdrop draws at the
	 * last size set.
	 */
	static float width = 0, height = 0;
	/**
	 * White and opaque, so the batch colour becomes (1,1,1,parentAlpha); a parentAlpha of 0.5
	 * draws the image half transparent.
	 */
	static Color tint = new Color(1, 1, 1, 1);

	private static Color getTint() {
		return tint;
	}

	public ScreenshotBackdrop() {
		init();
	}

	public void setSize(int width, int height) {

		this.width = width;
		this.height = height;
	}

	public void init() {

	}

	public void startCapture() {

		new ScreenshotTask(this).executeOnExecutor(BackgroundTask.threadPool);
	}

	/**
	 * Returns null while no image has been captured.
	 */
	public static Texture getTexture() {

		if (takeDrawable() == null) {

			return null;
		}

		return takeDrawable().getRegion().getTexture();
	}

	/**
	 * A new image is promoted only when a reader asks for it. The swap and the disposal of the old
	 * image therefore run on the caller's thread.
	 */
	public static TextureRegionDrawable takeDrawable() {

		if (pendingDrawable != null) {

			final TextureRegionDrawable preDrawable = currentDrawable;

			currentDrawable = pendingDrawable;

			pendingDrawable = null;

			if (preDrawable != null) {

				// 释放被替换的Drawable
				DrawableCache.getInstance().disposeDrawable(preDrawable);
			}
		}

		return currentDrawable;
	}

	/**
	 * Sets its own projection and its own begin/end pair, so the batch must not already be drawing
	 * when this is called.
	 */
	public void draw(Batch batch, Camera camera, float parentAlpha) {

		if (ScreenshotBackdrop.enabled) {

			ScreenshotBackdrop.enabled = true;

			batch.setColor(getTint().r, getTint().g, getTint().b, getTint().a
					* parentAlpha);
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			Drawable draw = takeDrawable();
			if (draw != null) {
				draw.draw(batch, 0, 0, width, height);
			}
			batch.end();
		}
	}

	/**
	 * The caller must have begun the batch. The flush sends the backdrop ahead of anything drawn
	 * after it. Returns true in every case.
	 */
	public static boolean drawStatic(Batch batch, float parentAlpha) {

		batch.setColor(getTint().r, getTint().g, getTint().b, getTint().a
				* parentAlpha);
		Drawable draw = takeDrawable();
		if (draw != null) {
			draw.draw(batch, 0, 0, width, height);
			batch.flush();
		}

		return true;
	}
}
