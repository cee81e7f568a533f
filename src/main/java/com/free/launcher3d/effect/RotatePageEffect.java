/*
 * Draws the page at persIndex turned about the vertical axis by curIndex times 180/pageSize
 * degrees, after calling curve.render with the same angle, shift and depth. setPageIndex derives
 * the depth from persPage, so it gives a useful value only after layout has set radiansPerPage and
 * radius.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.free.launcher3d.workspace.ScreenPage;

public class RotatePageEffect extends BaseScrollEffect {
	float radiansPerPage;
	float degreesPerPage;
	float radius;
	float invPages;
	float depth;

	PageFlip curve = new PageFlip();

	@Override
	public void dispose() {
		curve.dispose();
	}

	@Override
	public void draw(Batch batch, float alpha, int persIndex, int curIndex, int nextIndex, int scrollX,
			boolean horizontal) {
		if (persIndex != -1) {
			ScreenPage page = (ScreenPage) host.getChildAtIndex(persIndex);
			if (page == null) {
				return;
			}

			// rotation angle of the page in degrees
			float thetaDeg = curIndex * degreesPerPage;

			float ft = Math.abs(thetaDeg);
			// A page turned more than a quarter turn either way is not drawn at all.
			if (ft > 90) {
				return;
			}

			float shiftX = 0;
			// shiftX takes the sign of the angle: plus getHalfDepth for positive angles, minus it
			// for zero and negative ones.
			if (thetaDeg > 0) {
				shiftX = curve.getHalfDepth();

			} else {
				shiftX = -curve.getHalfDepth();
			}

			curve.render(batch, alpha, halfWidth, halfHeight, depth, thetaDeg, shiftX);

			transform.idt();
			// This push back by depth is never undone, so the page turns about its centre offset
			// by shiftX and then sits depth units behind.
			transform.translate(0, 0, -depth);
			transform.translate(halfWidth + shiftX, halfHeight, 0);
			transform.rotate(0, 1, 0, thetaDeg);
			transform.translate(-halfWidth - shiftX, -halfHeight, 0);
			page.applyTransform(batch, transform);
			page.drawPage(batch, alpha);
			page.resetTransform(batch);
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
		}
	}

	@Override
	public boolean isRunning() {
		return super.isRunning();
	}

	@Override
	public void setPageIndex(int page, int persPage) {
		super.setPageIndex(page, persPage);
		// Before layout has run, radiansPerPage and radius are 0, which leaves depth at 0.
		depth = edgeOffset(Math.abs(persPage * radiansPerPage));
	}

	float edgeOffset(float theta) {
		// cos(θ − π/2) equals sin θ, so depth is radius·sin θ: 0 for persPage 0, and the full
		// radius when persPage·π/pageSize is π/2.
		return (float) Math.cos(theta - (float) Math.PI / 2) * radius;

	}

}
