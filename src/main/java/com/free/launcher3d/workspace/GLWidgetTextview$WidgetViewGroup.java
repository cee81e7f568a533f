package com.free.launcher3d.workspace;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.free.launcher3d.Launcher;

public class GLWidgetTextview$WidgetViewGroup extends FrameLayout {
	final GLWidgetTextview textview;

	public GLWidgetTextview$WidgetViewGroup(GLWidgetTextview textview, Context context) {
		super(context);
		this.textview = textview;
	}

	boolean detached = false;

	private Runnable pendingDrawTask;

	/**
	 * Removes this group's earlier pending draw task from the launcher handler, then
	 * schedules one draw 100 ms later, so a burst of draws collapses into one.
	 */
	protected void dispatchDraw(Canvas canvas) {
		if (!detached) {
			if (pendingDrawTask != null) {
				Launcher.getInstance().getHandler().removeCallbacks(pendingDrawTask);
			}
			pendingDrawTask = new WidgetViewGroupDrawTask(this);
			Launcher.getInstance().getHandler().postDelayed(pendingDrawTask, 100);
		}
	}

	public void draw(Canvas canvas) {
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		textview.textureDirty = false;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.markDetached();
	}

	/**
	 * Clearing textureDirty cancels a pending upload once the group has left the window.
	 */
	public void markDetached() {
		detached = true;
		textview.textureDirty = false;
	}

}
