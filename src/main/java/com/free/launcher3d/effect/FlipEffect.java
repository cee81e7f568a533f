/*
 * A scroll effect that turns the previous page about a vertical axis half the width behind its
 * center and draws it through ScrollMeshRendererAlt. The turn follows the scroller's page offset,
 * and content alpha drops as the turn nears its limit. start and stop ease a progress value toward
 * 1 or 0 over 0.2 seconds, and that value is handed to the renderer.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.workspace.ScreenPage;

public class FlipEffect extends BaseScrollEffect {

	public float alpha = 1f;

	ScrollMeshRendererAlt renderer;

	boolean animating = false;
	float progress = 0f;
	float duration = 0.2f;
	float elapsed = 0f;
	float target = 1f;
	float degreeStep, angleStep, invCount, halfCount, offsetX;

	boolean visible;

	public FlipEffect() {
		renderer = new ScrollMeshRendererAlt();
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

		// The previous page is the only one drawn; if it is absent, nothing is drawn.
		ScreenPage page = (ScreenPage) host.getChildAtIndex(previous);
		if (page == null)
			return;

		// Equals -pageOffset / pageSize, because degreeStep is 180 / pageSize. For example, an
		// offset of -540 with pageSize 1080 gives 0.5, a 90-degree turn.
		float angle = (-host.getScroller().getPageOffset(animate) * degreeStep) / 180.0f;

		// Simplifies to min(2 × (1 - |angle|), 1). An angle of 0.5 stays fully opaque at 1, while
		// 0.9 gives 0.2.
		float contentAlpha = Math.min(2.0f * (255f * (1.0f - Math.abs(angle))) / 255f, 1f);

		TextureRegion region = page.getPageTexture(animate, batch, 1.0f);

		transform.idt().set(batch.getProjectionMatrix());
		// The page is rotated about a pivot at its center, offsetX behind the screen plane, and
		// translated back.
		transform.translate(halfWidth, halfHeight, -offsetX);
		transform.rotate(0, 1, 0, -angle * 180f);
		transform.translate(-halfWidth, -halfHeight, offsetX);

		if (animating) {
			elapsed += Gdx.graphics.getDeltaTime();
			// Each frame closes part of the gap to target, based on elapsed / duration; elapsed
			// and animating reset once 0.2 seconds have passed.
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
			// Half the width sets how far behind the page the rotation axis sits.
			offsetX = width / 2;
		}
	}

	@Override
	public boolean isFinished() {
		LayoutInfo info = host.getScroller();
		// Finished when the scroller has reached its target page.
		return info.getTargetPage() == info.getCurrentPage();
	}

}
