/*
 * Draws the page at persIndex by handing its region to a CurvedBackground, turning it about the
 * vertical axis in step with the scroll offset and passing a fade factor and an eased alpha. start
 * and stop set a target alpha of 1 or 0 and begin a 0.2 s ease that draw advances frame by frame.
 * isRunning reports that ease, so the effect stays running after stop until draw finishes it.
 * Until layout runs with a positive size, degreesPerPage and depth stay 0 and the page does not
 * turn.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.workspace.ScreenPage;

public class FadePageEffect extends BaseScrollEffect {
	public float alphaScale = 1.0f;
	float radiansPerPage;
	float degreesPerPage;
	float radius;
	float invPages;
	float depth;
	boolean animating;
	boolean fading = false;
	float currentAlpha = 0;
	float fadeDuration = 0.2f;
	float elapsed = 0;
	float targetAlpha = 1;

	CurvedBackground meshRenderer;

	public FadePageEffect() {
		meshRenderer = new CurvedBackground();
	}

	@Override
	public void start() {
		super.start();
		animating = true;
		targetAlpha = 1;
		elapsed = 0;
		fading = true;

	}

	@Override
	public void stop() {
		super.stop();
		targetAlpha = 0;
		animating = false;
		elapsed = 0;
		fading = true;

	}

	@Override
	public boolean isRunning() {
		return fading;
	}

	@Override
	public void dispose() {
		meshRenderer.dispose();
	}

	@Override
	public void draw(Batch batch, float alpha, int persIndex, int curIndex, int nextIndex, int scrollX,
			boolean horizontal) {
		if (persIndex != -1) {
			ScreenPage page = (ScreenPage) host.getChildAtIndex(persIndex);
			if (page == null) {
				return;
			}

			float offsetRad = -host.getScroller().getScrollOffset(horizontal) * degreesPerPage / 180;
			float fade = 1 - Math.abs(offsetRad);
			// Doubles the fade and caps it at 1: offsetRad 0.3 gives 0.7, then 1.4, then 1;
			// offsetRad 0.75 gives 0.25, then 0.5.
			fade = Math.min(fade * 2 * 255 / 255, 1f);
			TextureRegion currentPage = page.getPageRegion(horizontal, batch, 1.0f);

			transform.idt().set(batch.getProjectionMatrix());
			// These two translations put the pivot at the screen centre, depth units back, so the
			// page swings around a point behind its own plane.
			transform.translate(halfWidth, halfHeight, -depth);
			transform.rotate(0, 1, 0, -offsetRad * 180);
			transform.translate(-halfWidth, -halfHeight, depth);

			// The ease only advances on frames where a page was found, because the earlier return
			// skips this block.
			if (fading) {
				elapsed += Gdx.graphics.getDeltaTime();
				// Each frame closes the fraction elapsed/fadeDuration of the remaining gap: with
				// 0.05 s frames going from 0 to 1, the alpha goes 0.25, 0.625, 0.906, then 1.0
				// when elapsed reaches 0.2.
				currentAlpha += Interpolation.linear.apply(elapsed / fadeDuration) * (targetAlpha - currentAlpha);
				if (elapsed >= fadeDuration) {
					fading = false;
					elapsed = 0;
				}
			}
			meshRenderer.render(transform, batch, fade, currentPage, currentAlpha, horizontal);
		}
	}

	@Override
	public void layout() {
		super.layout();
		if (width > 0 && height > 0) {

			radiansPerPage = (float) Math.PI / pageSize;
			degreesPerPage = (180.0f / pageSize);
			radius = pageSize * 0.5f;
			invPages = 1.f / pageSize;
			depth = (float) (width / 2);
		}
	}

	@Override
	public boolean isFinished() {
		LayoutInfo info = host.getScroller();
		return info.getCurrentPosition() == info.getTargetPosition();
	}
}
