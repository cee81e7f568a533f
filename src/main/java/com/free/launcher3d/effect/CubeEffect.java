/*
 * A scroll effect that rotates the previous page about a vertical axis set half the width behind
 * the page center, like a cube face, and draws it through ScrollMeshRenderer. The rotation follows
 * the scroller's page offset, and content alpha fades as the turn grows. A progress value eased
 * toward 1 on start and 0 on stop over 0.2 seconds is also passed to the renderer.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.workspace.ScreenPage;

public class CubeEffect extends BaseScrollEffect {

	public float alpha = 1f;

	ScrollMeshRenderer renderer;

	boolean animating = false;
	float progress = 0f;
	float duration = 0.2f;
	float elapsed = 0f;
	float target = 1f;
	float degreeStep, angleStep, invCount, halfCount, offsetX;

	boolean visible;

	public CubeEffect() {
		renderer = new ScrollMeshRenderer();
	}

	@Override
	public void start() {
		super.start();
		visible = true;
		target = 1f;
		elapsed = 0f;
		animating = true;
	}

	@Override
	public void stop() {
		super.stop();
		target = 0f;
		visible = false;
		elapsed = 0f;
		animating = true;
	}

	@Override
	public boolean isRunning() {
		return animating;
	}

	@Override
	public void release() {
		renderer.dispose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha, int previous, int current, int next, int diff, boolean animate) {
		if (previous == -1)
			return;

		// Only the previous page is drawn, and a missing page skips the frame.
		ScreenPage page = (ScreenPage) host.getChildAtIndex(previous);
		if (page == null)
			return;

		// This reduces to -pageOffset / pageSize. For example, an offset of 270 with pageSize 1080
		// gives -0.25, which is a 45-degree turn below.
		float angle = (-host.getScroller().getPageOffset(animate) * degreeStep) / 180.0f;

		// The 255 factors cancel, leaving min(2 × (1 - |angle|), 1). For |angle| 0.25 this is 1;
		// for 0.75 it is 0.5.
		float contentAlpha = Math.min(2.0f * (255f * (1.0f - Math.abs(angle))) / 255f, 1f);

		TextureRegion region = page.getPageTexture(animate, batch, 1.0f);

		transform.idt().set(batch.getProjectionMatrix());
		// Moves the pivot to the page center pushed back by offsetX, rotates about y, then moves
		// back.
		transform.translate(halfWidth, halfHeight, -offsetX);
		transform.rotate(0, 1, 0, -angle * 180f);
		transform.translate(-halfWidth, -halfHeight, offsetX);

		if (animating) {
			elapsed += Gdx.graphics.getDeltaTime();
			// Eases progress toward target; elapsed and animating are reset once the duration has
			// passed.
			progress = Interpolation.linear.apply(elapsed / duration) * (target - progress) + progress;
			if (elapsed >= duration) {
				animating = false;
				elapsed = 0f;
			}
		}

		renderer.render(transform, batch, contentAlpha, region, progress, animate);
	}

	@Override
	public void layout() {
		super.layout();
		if (width > 0 && height > 0) {
			angleStep = MathUtils.PI / pageSize;
			degreeStep = 180f / pageSize;
			halfCount = 0.5f * pageSize;
			invCount = 1f / pageSize;
			// Setting offsetX to half the width places the rotation axis that far behind the page.
			offsetX = width / 2;
		}
	}

	@Override
	public boolean isFinished() {
		LayoutInfo info = host.getScroller();
		// Done once the target page and the current page match.
		return info.getTargetPage() == info.getCurrentPage();
	}

}
