/*
 * Hosts a wrapped Android view for a GL actor without drawing it on screen. Its own draw,
 * dispatchDraw, measuring and layout do nothing. Every invalidate overload, postInvalidate and any
 * child invalidation only set the wrapper's contentDirty flag, which the wrapper's next GL draw
 * consumes by painting the child into a bitmap. A layout request is not run as an Android layout
 * pass; it is posted as a task to the libGDX render thread.
 */
package com.free.launcher3d.workspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.badlogic.gdx.Gdx;

public class GLWidgetWrapper$WidgetViewGroup extends ViewGroup {
	final GLWidgetWrapper wrapper;

	public GLWidgetWrapper$WidgetViewGroup(GLWidgetWrapper wrapper, Context context) {
		super(context);
		this.wrapper = wrapper;
	}

	public void draw(Canvas canvas) {
	}

	protected void dispatchDraw(Canvas canvas) {
	}

	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/**
	 * Returning null keeps the invalidation from climbing to any ancestor view.
	 */
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		wrapper.contentDirty = true;
		return null;
	}

	public void invalidate() {
		wrapper.contentDirty = true;
	}

	public void invalidate(Rect dirty) {
		wrapper.contentDirty = true;
	}

	public void invalidate(int l, int t, int r, int b) {
		wrapper.contentDirty = true;
	}

	public void postInvalidate() {
		wrapper.contentDirty = true;
	}

	public void requestLayout() {
		Gdx.app.postRunnable(new WidgetInvalidateTask2(this));
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
