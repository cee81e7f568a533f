/*
 * Lets an Android widget host live inside a GL icon without drawing on screen itself. Measuring,
 * laying out and drawing its own content do nothing. Every invalidate overload, and any
 * invalidation a child passes up, only sets the icon's needsRedraw flag, which the icon's GL draw
 * reads later. Child drawing still goes through the normal ViewGroup path. If that throws, the
 * exception is printed and the call reports that no further drawing is needed.
 */
package com.free.launcher3d.workspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class GLWidgetSystemIcon$WidgetViewGroup extends ViewGroup {
	final GLWidgetSystemIcon v;

	public GLWidgetSystemIcon$WidgetViewGroup(
			GLWidgetSystemIcon icon, Context context) {
		super(context);
		v = icon;
	}

	public void markDirty() {
		v.needsRedraw = true;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void dispatchDraw(Canvas canvas) {
	}

	public void onDetached() {
	}

	/**
	 * Only raises a flag. The GL draw then invalidates the actor and drops any pending redraw.
	 * ViewGroup's constructor already asks, before the icon is set.
	 */
	public void requestLayout() {
		if (v != null) {
			v.layoutRequested = true;
		}
	}

	/**
	 * Returning null stops the invalidation walk at this group, so no ancestor is invalidated and
	 * the dirty rectangle is ignored.
	 */
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		markDirty();
		return null;
	}

	public boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = false;

		try {
			more = super.drawChild(canvas, child, drawingTime);
		} catch (Exception ex) {
			ex.printStackTrace();
			more = false;
		}

		return more;
	}

	public void invalidate() {
		markDirty();
	}

	public void invalidate(int l, int t, int r, int b) {
		markDirty();
	}

	public void invalidate(Rect dirty) {
		markDirty();
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * After the normal detach handling this calls onDetached, which does nothing in this class.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.onDetached();
	}
}
