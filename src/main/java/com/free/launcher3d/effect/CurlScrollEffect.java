/*
 * Draws one scrolling page as a curled ShaderCurlEffect grid. layout sizes the grid to the page
 * and uploads it. draw turns the page about the vertical axis by its scroll offset, fades it, and
 * passes a curl progress to the mesh. start and stop make draw move that progress toward 1 or 0
 * over 0.2 seconds, using the class's own ready flag.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.workspace.ScreenPage;

public class CurlScrollEffect extends BaseScrollEffect {

	float halfPageCount, pageCenter, angleStep, degreeStep, pageStep;
	// 缩放
	public float scale = 1;

	ShaderCurlEffect curlMesh;

	boolean forward;

	@Override
	public void start() {
		super.start();
		forward = true;
		target = 1;
		elapsed = 0;
		ready = true;
	}

	@Override
	public void stop() {
		super.stop();
		target = 0;
		forward = false;
		elapsed = 0;
		ready = true;
	}

	@Override
	public boolean isRunning() {
		return ready;
	}

	public CurlScrollEffect() {
		curlMesh = new ShaderCurlEffect(30, 20, true);
	}

	@Override
	public void release() {
		curlMesh.dispose();
	}

	/**
	 * Hides the inherited ready field; this one is true while a start or stop animation runs, and
	 * draw clears it once duration has elapsed.
	 */
	boolean ready = false;

	float progress = 0;
	float duration = .2f;
	float elapsed = 0;

	float target = 1;

	@Override
	public void draw(Batch batch, float t_alpha, int left, int current, int width_, int right, boolean isFromPresent) {
		// A left index of -1 means there is no page, so nothing is drawn.
		if (left == -1)
			return;
		ScreenPage page = (ScreenPage) host.getChildAtIndex(left);
		if (page != null) {
			// degreeStep / 180 equals 1 / pageSize, so curAngle is minus the offset in strides: an
			// offset of 540 with a 1080 stride gives -0.5, a 90 degree turn, and alpha min(2 *
			// 0.5, 1) = 1.
			final float curAngle = -host.getScroller().getPageOffset(isFromPresent) * degreeStep / 180f;
			final float t_alphaStart = 255f;
			final float t_alphaEnd = t_alphaStart;
			final float edp = (t_alphaStart * (1f - Math.abs(curAngle))) / t_alphaEnd;
			float alpha = Math.min(2f * edp, 1f);

			TextureRegion region = page.getPageTexture(isFromPresent, batch, 1f);
			
			transform.idt().set(batch.getProjectionMatrix());
			transform.translate(halfWidth, halfHeight, -pageCenter);
			transform.rotate(0f, 1f, 0f, 180f * -curAngle);
			transform.translate(-halfWidth, -halfHeight, pageCenter);
			
			if (ready) {
				elapsed += Gdx.graphics.getDeltaTime();
				// Linear interpolation returns elapsed / duration, so each frame moves progress
				// that fraction of the remaining way; with 0.016 s frames it goes 0.08, then about
				// 0.23 toward 1.
				progress = Interpolation.linear.apply(elapsed / duration) * (target - progress) + progress;
				if (elapsed >= duration) {
					ready = false;
					elapsed = 0;
				}
			}
			this.curlMesh.render(transform, batch, alpha, region, progress, isFromPresent);
		}
	}

	@Override
	public void layout() {
		super.layout();
		// Until the page has a size the steps stay 0, so draw applies no turn.
		if (width > 0 && height > 0) {
			angleStep = (float) Math.PI / pageSize;
			degreeStep = 180f / pageSize;

			halfPageCount = pageSize * .5f;
			pageStep = 1f / pageSize;

			pageCenter = width / 2;
			curlMesh.setBounds(0, 0, width, height);
			curlMesh.fillTexCoords(0, 1, 1, 0);
			curlMesh.uploadVertices();
		}
	}

	@Override
	public boolean isFinished() {
		final LayoutInfo i = super.host.getScroller();
		if (i.getTargetPage() == i.getCurrentPage())
			return true;
		else
			return false;
	}
}
