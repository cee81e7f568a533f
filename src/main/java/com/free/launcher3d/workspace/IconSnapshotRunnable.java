/*
 * Draws the host view through the icon's widget group into the icon's bitmap, using
 * Launcher.sharedCanvas. IconSnapshotTask then turns the bitmap into a Pixmap on
 * BackgroundTask.threadPool.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.BackgroundTask;

class IconSnapshotRunnable implements Runnable {

	final GLWidgetClockIcon icon;

	IconSnapshotRunnable(GLWidgetClockIcon icon) {
		this.icon = icon;
	}

	public void run() {
		final Canvas canvas = Launcher.sharedCanvas;
		Bitmap bitmap = icon.bitmap;
		if (bitmap == null) {
			// With no bitmap no task starts, so posted must be cleared here.
			icon.posted = false;
			return;
		}

		// 绘制到自定义布局
		bitmap.eraseColor(Color.TRANSPARENT);
		// The bitmap was just erased to transparent so the last frame cannot show through.
		canvas.setBitmap(bitmap);
		icon.widgetGroup.drawChild(canvas, icon.hostView,
				icon.widgetGroup.getDrawingTime());
		// Unbinding stops later draws on the shared canvas from writing into this bitmap.
		canvas.setBitmap(null);

		new IconSnapshotTask(this)
				.executeOnExecutor(BackgroundTask.threadPool, bitmap);
	}
}
