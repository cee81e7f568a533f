/*
 * Converts a clock snapshot bitmap to a Pixmap in doInBackground. In onPostExecute it makes that
 * Pixmap the icon's new drawable and disposes the one it replaces. posted is cleared when the task
 * finishes.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.free.launcher3d.utils.BackgroundTask;
import com.free.launcher3d.utils.DrawableCache;

class ClockSnapshotTask extends BackgroundTask<Bitmap, Integer, Pixmap> {

	final ClockSnapshotRunnable snapshot;

	ClockSnapshotTask(ClockSnapshotRunnable snapshot) {
		super();
		this.snapshot = snapshot;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Pixmap doInBackground(Bitmap... arg0) {
		Pixmap pixmap = null;
		try {

			if (arg0[0] != null) {

				pixmap = DrawableCache.bitmapToPixmap(arg0[0]);
			}

		} catch (Exception e2) {
			// A failed conversion returns null and clears posted early.
			snapshot.icon.posted = false;
		}
		return pixmap;
	}

	@Override
	protected void onPostExecute(Pixmap result) {

		// Only a non-null result sets the current drawable aside for disposal. That happens after
		// the new drawable is assigned, so icon.drawable does not point at the disposed one. A
		// null result still reassigns drawable.
		if (result != null) {

			// 延迟回收原先的Drawable
			snapshot.icon.cachedDrawable = snapshot.icon.drawable;
		}

		// 生成新的Drawable
		snapshot.icon.drawable = DrawableCache.pixmapToDrawable(result);

		// 释放原先的Drawable
		DrawableCache.disposeDrawable(snapshot.icon.cachedDrawable);
		snapshot.icon.cachedDrawable = null;

		snapshot.icon.posted = false;
	}
}
