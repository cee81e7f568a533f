package com.free.launcher3d.dialog;

import android.content.DialogInterface;

import com.badlogic.gdx.graphics.Pixmap;
import org.xutils.ex.DbException;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.DrawableCache;

class IconEditDismissListener implements DialogInterface.OnDismissListener {
	final IconEditDialog owner;

	IconEditDismissListener(IconEditDialog dialog) {
		this.owner = dialog;
	}

	/**
	 * Cancel, close and confirm all end here, so any picked image for an item is saved on every
	 * dismissal.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.pickedBitmap != null && owner.item != null) {
			AppInfo appInfo = owner.item.getAppInfo();
			appInfo.mBLOB = AppInfo.flattenBitmap(owner.pickedBitmap);
			try {
				DbHolder.db.saveOrUpdate(appInfo);
				// Reached only after a successful save. A DbException leaves the blob set and the
				// load source unchanged.
				appInfo.formWhereLoadIcon = 2;
				appInfo.mBLOB = null;
			} catch (DbException e) {
				e.printStackTrace();
			}
			Pixmap pixmap = DrawableCache.bitmapToPixmapRecycled(owner.pickedBitmap);
			if (pixmap != null) {
				owner.item.updateIcon(pixmap, owner.nameInput.getText().toString());
			}
		}
		// Resets item, callback and bitmap so the next opening starts empty.
		owner.item = null;
		Launcher.getInstance().setActivityResultCallback((Runnable)null);
		if (owner.pickedBitmap != null && !owner.pickedBitmap.isRecycled()) {
			owner.pickedBitmap.recycle();
		}
		owner.pickedBitmap = null;
	}
}
