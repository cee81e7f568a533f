/*
 * Draws one scrolling page through a SphereMesh, with the same flow as the curl effect. layout
 * sizes the mesh to the page and uploads it. draw turns the page by its scroll offset, fades it
 * and hands a progress value to the mesh. start and stop make draw ease that progress toward 1 or
 * 0 over 0.2 seconds.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.workspace.ScreenPage;

public class CylinderScrollEffect extends BaseScrollEffect {

	float halfPageCount, pageCenter, angleStep, degreeStep, pageStep;
	// 缩放
	public float scale = 1;

	SphereMesh mesh;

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

	public CylinderScrollEffect() {
		mesh = new SphereMesh(20, 20, true);
	}

	@Override
	public void release() {
		mesh.dispose();
	}

	/**
	 * Shadows the inherited flag; it is true while a start or stop animation runs, and draw clears
	 * it after duration.
	 */
	boolean ready = false;

	float progress = 0;
	float duration = .2f;
	float elapsed = 0;

	float target = 1;

	@Override
	public void draw(Batch batch, float t_alpha, int left, int current, int width_, int right, boolean isFromPresent) {
		if (left == -1)
			return;
		ScreenPage page = (ScreenPage) host.getChildAtIndex(left);
		if (page != null) {
			// The turn in degrees is 180 * offset / pageSize. Alpha is 2 * (1 - |curAngle|) capped
			// at 1, so the page stays opaque until it is half a stride away.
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
				progress = Interpolation.linear.apply(elapsed / duration) * (target - progress) + progress;
				if (elapsed >= duration) {
					ready = false;
					elapsed = 0;
				}
			}
			this.mesh.render(transform, batch, alpha, region, progress, isFromPresent);
		}
	}

	@Override
	public void layout() {
		super.layout();
		if (width > 0 && height > 0) {
			angleStep = (float) Math.PI / pageSize;
			degreeStep = 180f / pageSize;

			halfPageCount = pageSize * .5f;
			pageStep = 1f / pageSize;

			// Integer division: a page 1081 wide gives 540.
			pageCenter = width / 2;
			mesh.setBounds(0, 0, width, height);
			mesh.fillTexCoords(0, 1, 1, 0);
			mesh.uploadVertices();
		}
	}

	@Override
	public boolean isFinished() {
		final LayoutInfo i = super.host.getScroller();
		// Finished means the scroller is not heading to another page.
		if (i.getTargetPage() == i.getCurrentPage())
			return true;
		else
			return false;
	}
}
