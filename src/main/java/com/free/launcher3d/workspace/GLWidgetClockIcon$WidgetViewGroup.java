/*
 * Hosts the Android views of a clock widget without letting Android measure, lay out or draw them.
 * Layout requests set layoutDirty on the owning GLWidgetClockIcon, and every kind of invalidation
 * sets its dirty flag. That icon then redraws the views into its texture from its own draw loop.
 */
package com.free.launcher3d.workspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class GLWidgetClockIcon$WidgetViewGroup extends ViewGroup {
    final GLWidgetClockIcon icon;

    public GLWidgetClockIcon$WidgetViewGroup(GLWidgetClockIcon icon, Context context) {
        super(context);
        this.icon = icon;
    }

    public void release(){
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls release, so cleanup runs each time the group leaves the window.
        release();
    }

    /**
     * Used by every invalidate override and by invalidateChildInParent, so any repaint request
     * from a child or the group lands in one flag.
     */
    public void markNeedsRefresh() {
        icon.dirty = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child views are never positioned by this group.
        return;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        return;
    }

    @Override
    public void requestLayout() {
        // No super call, so Android never schedules a layout pass. The icon relayouts on its next
        // draw. ViewGroup's constructor already asks, before icon is set; the icon is invalidated
        // once the group is attached.
        if (icon != null) {
            icon.layoutDirty = true;
        }
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        markNeedsRefresh();
        // Returning null ends ViewGroup's walk up the parent chain, so a child's invalidation
        // never reaches the real window.
        return null;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are not drawn in Android's normal draw pass onto the window canvas.
        return;
    }

    @Override
    public void invalidate() {
        markNeedsRefresh();
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        markNeedsRefresh();
    }

    @Override
    public void invalidate(Rect rect) {
        markNeedsRefresh();
    }
}
