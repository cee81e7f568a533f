/*
 * UI-thread step of the system widget snapshot: paints the view into the icon's bitmap through the
 * shared canvas, cleared to transparent first, then starts a SystemWidgetPixmapTask on the pool to
 * convert it. A cleared icon only has its rendering flag reset.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.BackgroundTask;

class SystemWidgetCapture implements Runnable {

	final SystemWidgetIcon owner;

	SystemWidgetCapture(SystemWidgetIcon icon) {
		this.owner = icon;
	}
	
	@Override
	public void run() {
		Canvas canvas = Launcher.sharedCanvas;
		Bitmap bitmap = owner.bitmap;
		GLWidgetSystemIcon$WidgetViewGroup parent = owner.parent;
		if (bitmap == null || parent == null) {
			owner.rendering = false;
			return;
		}
		
		bitmap.eraseColor(0);
		canvas.setBitmap(bitmap);
		parent.drawChild(canvas, owner.view, parent.getDrawingTime());
		canvas.setBitmap(null);
		
		new SystemWidgetPixmapTask(this).executeOnExecutor(BackgroundTask.threadPool, bitmap);

	}

}
