/*
 * Runs on the UI thread to paint a plugin view into its icon's bitmap through the launcher's
 * shared canvas, then passes the bitmap to a background conversion task.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.BackgroundTask;

class PluginWidgetCapture implements Runnable {
	final PluginWidgetIcon owner;

	PluginWidgetCapture(PluginWidgetIcon icon) {
		this.owner = icon;
	}

	@Override
	public void run() {
		Canvas canvas = Launcher.sharedCanvas;
		Bitmap bitmap = owner.bitmap;
		GLWidgetClockIcon$WidgetViewGroup parent = this.owner.parent;
		// A cleared icon only gets its rendering flag reset, so later captures are not blocked.
		if (bitmap == null || parent == null) {
			owner.rendering = false;
			return;
		}
		// Clearing to transparent first keeps pixels of the previous capture from showing through.
		bitmap.eraseColor(0);
		canvas.setBitmap(bitmap);
		parent.drawChild(
				canvas, (View) this.owner.plugin, parent
						.getDrawingTime());
		canvas.setBitmap(null);
		new PluginWidgetPixmapTask(this).executeOnExecutor(
				BackgroundTask.threadPool,
				new Bitmap[] { bitmap });
	}
}
