/*
 * A page-scroll effect that draws the current and next pages on one ClothMesh, with the next page
 * turned 180 degrees about the screen's vertical center line. start and stop set progress to move
 * toward 1 or 0 over 0.2 seconds, and the mesh receives progress as its background alpha. The bend
 * amount comes from the horizontal scroll distance.
 */
package com.free.launcher3d.effect;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.workspace.ScreenPage;

public class ClothPageEffect extends BaseScrollEffect {

	public float alpha = 1f;

	ClothMesh mesh;

	boolean animating = false;
	float progress = 0f;
	float duration = 0.2f;
	float elapsed = 0f;
	float target = 1f;
	float degreeStep, angleStep, invCount, halfCount, offsetX;

	boolean visible;

	public ClothPageEffect() {

		// Uses one grid cell per 60 pixels with integer division. For example, a 1080x1920 surface
		// gives 18 by 32 divisions.
		mesh = new ClothMesh(Gdx.graphics.getWidth() / 60, Gdx.graphics.getHeight() / 60, true);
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
		mesh.dispose();
	}

	@Override
	public void draw(Batch batch, float parentAlpha, int previous, int current, int next, int diff, boolean animate) {
		// A previous index of -1 means there is nothing to draw this frame.
		if (previous == -1)
			return;

		if (animate) {
			if (animating) {
				elapsed += Gdx.graphics.getDeltaTime();
				// Each frame moves progress by elapsed/duration of the remaining gap. From 0
				// toward 1 with 0.05 s frames, t is 0.25 and then 0.5, giving 0.25 and then 0.625.
				progress = Interpolation.linear.apply(elapsed / duration) * (target - progress) + progress;
				if (elapsed >= duration) {
					animating = false;
					elapsed = 0f;
				}
			}

			LayoutInfo info = host.getScroller();

			int curScreen = info.getScrollX();
			// Example with width 1080: a scrollX of 300 gives |300 - 1080| = 780, and a scrollX of
			// -200 gives 200.
			int delta = Math.abs(curScreen > 0 ? curScreen - width : curScreen);

			final int from = info.getCurrentPage();
			final int to = info.getNextPage();

			transform.idt().set(batch.getProjectionMatrix());
			// When the next page is the target, the current page is drawn first and the flipped
			// next page over it. Otherwise the order is reversed, so the draw order decides which
			// page ends up on top.
			if (info.getTargetPage() == to) {
				drawPage(batch, host.getChildAtIndex(from), delta);
				// Translating, rotating and translating back turns the page 180 degrees about the
				// vertical line x = halfWidth.
				transform.translate(halfWidth, 0, 0);
				transform.rotate(0, 1, 0, 180);
				transform.translate(-halfWidth, 0, 0);
				drawPage(batch, host.getChildAtIndex(to), delta);
				Log.d("Cloth3D", "b");
			} else {
				Log.d("Cloth3D", "a");
				transform.translate(halfWidth, 0, 0);
				transform.rotate(0, 1, 0, 180);
				transform.translate(-halfWidth, 0, 0);
				drawPage(batch, host.getChildAtIndex(to), delta);
				// The transform is reset so the current page is drawn unrotated after the flipped
				// one.
				transform.idt().set(batch.getProjectionMatrix());
				drawPage(batch, host.getChildAtIndex(from), delta);
			}
		}
	}

	private void drawPage(Batch batch, Actor actor, int diff) {
		ScreenPage page = (ScreenPage) actor;
		if (page != null) {
			// Since degreeStep is 180 / pageSize, this reduces to diff / pageSize. For example,
			// diff 540 with pageSize 1080 gives a bend amount of 0.5.
			float angle = (diff * degreeStep) / 180.0f;

			mesh.fillTexCoords(0, 1, 1, 0);

			TextureRegion region = page.getPageTexture(false, batch, 1.0f);

			// The scale factor p is fixed at 1; progress is passed as the background alpha.
			mesh.render(transform, batch, 1.0f, region, angle, progress);
		}
	}

	@Override
	public void layout() {
		super.layout();
		if (width > 0 && height > 0) {
			// degreeStep turns scroll distance into a bend amount in drawPage.
			angleStep = MathUtils.PI / pageSize;
			degreeStep = 180f / pageSize;
			halfCount = 0.5f * pageSize;
			invCount = 1f / pageSize;
			offsetX = 0;

			// Sizes the mesh to the effect area, fills its texture coordinates and uploads them,
			// so the first draw has a complete mesh.
			mesh.setBounds(0, 0, width, height);
			mesh.fillTexCoords(0, 1, 1, 0);
			mesh.uploadVertices();
		}
	}

	@Override
	public boolean isFinished() {
		// The effect is finished once the scroller's target page equals its current page.
		LayoutInfo info = host.getScroller();
		return info.getTargetPage() == info.getCurrentPage();
	}

}
