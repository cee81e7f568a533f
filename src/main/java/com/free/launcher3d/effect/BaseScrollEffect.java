/*
 * Base for page-scroll effects: attach stores the host screen, and layout copies the scroller's
 * page stride, width and height into fields and halves the size. layout needs attach first because
 * it reads the host's scroller. start, stop and draw do nothing and isRunning reports false, so
 * subclasses override what they animate.
 */
package com.free.launcher3d.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.free.launcher3d.scroll.LayoutInfo;
import com.free.launcher3d.scroll.ScrollScreen;
import com.free.launcher3d.utils.ScrollEffect;

public abstract class BaseScrollEffect implements ScrollEffect {
	protected ScrollScreen host;
	
	protected int pageSize;
	protected int width, height; //宽、高
	protected float halfWidth; //半宽
	protected float halfHeight; //半高
	protected int pageIndex;

	protected boolean ready = false;

	protected Matrix4 transform = new Matrix4();

	@Override
	public void attach(ScrollScreen host) {
		this.host = host;
	}

	@Override
	public void layout() {
		LayoutInfo i = host.getScroller();
		pageSize = i.getPageStride();
		width = i.getPageWidth();
		height = i.getPageHeight();

		halfWidth = width * .5f;
		halfHeight = height * .5f;
	}

	@Override
	public boolean isFinished() {
		return ready;
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public void setPageIndex(int index, int total) {
		pageIndex = index;
	}

	@Override
	public void draw(Batch batch, float alpha, int left, int current, int width, int right, boolean isFromPresent) {

	}
}
