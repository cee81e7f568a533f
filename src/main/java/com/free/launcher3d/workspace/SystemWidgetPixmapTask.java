package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.free.launcher3d.utils.BackgroundTask;
import com.free.launcher3d.utils.DrawableCache;

/**
 * Converts the captured system widget bitmap to a Pixmap off the UI thread, then swaps it in as
 * the drag copy's drawable.
 */
class SystemWidgetPixmapTask extends BackgroundTask<Bitmap,Integer,Pixmap> {
	final SystemWidgetCapture owner;

	SystemWidgetPixmapTask(SystemWidgetCapture capture) {
		this.owner = capture;
	}

	@Override
	protected Pixmap doInBackground(Bitmap... bitmaps) {
		try {
			if (bitmaps[0] != null) {
				return DrawableCache.bitmapToPixmap(bitmaps[0]);
			}
		} catch (Exception e) {
			// A failed conversion releases the rendering lock so a later capture can run.
			this.owner.owner.rendering = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Pixmap param) {
		if (param != null) {
			// The new drawable is assigned before the old one is disposed.
			this.owner.owner.oldDrawable = this.owner.owner.drawable;
			this.owner.owner.drawable = DrawableCache.pixmapToDrawable(param);
		}

		DrawableCache.disposeDrawable(this.owner.owner.oldDrawable);
		this.owner.owner.oldDrawable = null;

		// Allows draw to start the next capture.
		this.owner.owner.rendering = false;
	}
}
