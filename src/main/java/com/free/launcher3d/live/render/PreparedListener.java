/*
 * Once the video is prepared, fits it to the screen. It builds a screen-sized quad centred on the
 * origin, with texture coordinates that crop the centre of the scaled video. It then loads the
 * quad into the layer's mesh, queues a viewport update on the render thread, flags the layer
 * prepared and starts playback.
 */
package com.free.launcher3d.live.render;

import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoLayer owner;

	PreparedListener (VideoLayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared (MediaPlayer player) {
		float videoWidth = player.getVideoWidth();
		float videoHeight = player.getVideoHeight();
		float scaleByWidth = Gdx.graphics.getWidth() / videoWidth;
		float scaleByHeight = Gdx.graphics.getHeight() / videoHeight;

		float x = -Gdx.graphics.getWidth() / 2f;
		float y = -Gdx.graphics.getHeight() / 2f;

		// scale the video to cover the screen and crop the overflow through the texture coordinates
		float scale = Math.max(scaleByWidth, scaleByHeight);
		float scaledWidth = scale * videoWidth;
		float scaledHeight = scale * videoHeight;

		final float marginX = (Gdx.graphics.getWidth() - scaledWidth) / 2;
		final float marginY = (Gdx.graphics.getHeight() - scaledHeight) / 2;
		// Example: a 1080x1920 screen and a 1920x1080 video give scale ≈1.778 and a scaled width
		// ≈3413, so marginX ≈-1167, truncated to 1166. Then marginRatioX ≈0.342 and sRatio
		// ≈0.316+0.342=0.658, so s runs 0.342–0.658 while t spans 0–1.
		final float marginAbsoluteX = Math.abs(Math.abs((int) marginX));
		final float marginAbsoluteY = Math.abs(Math.abs((int) marginY));

		final float marginRatioX = marginAbsoluteX / scaledWidth;
		final float marginRatioY = marginAbsoluteY / scaledHeight;

		final float sRatio = (Gdx.graphics.getWidth() / scaledWidth) + marginRatioX;
		final float tRatio = (Gdx.graphics.getHeight() / scaledHeight) + marginRatioY;

		float[] vertices = new float[] { x, y, 0, marginRatioX, tRatio, x + Gdx.graphics.getWidth(), y, 0, sRatio, tRatio,
				x + Gdx.graphics.getWidth(), y + Gdx.graphics.getHeight(), 0, sRatio, marginRatioY, x, y + Gdx.graphics.getHeight(), 0, marginRatioX,
				marginRatioY };

		owner.mesh.setVertices(vertices);

		owner.viewport.setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.app.postRunnable(new ResizeRunnable(this));

		// prepared is set only after the mesh holds the real quad, because render draws nothing
		// until then.
		owner.prepared = true;

		if (owner.sizeListener != null)
			owner.sizeListener.onPosition(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		player.start();
	}
}
