package com.free.launcher3d.dialog;

import android.content.DialogInterface;

import com.badlogic.gdx.graphics.Pixmap;
import org.xutils.ex.DbException;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.DrawableCache;

class IconEditDismissListener implements DialogInterface.OnDismissListener {
	final IconEditDialog owner;

	IconEditDismissListener(IconEditDialog dialog) {
		this.owner = dialog;
	}

	/**
	 * Confirm, back and a touch outside all end here and save the name and any picked image for
	 * the item; cancel clears the item first, so nothing is saved.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.pickedBitmap != null && owner.item != null) {
			AppInfo appInfo = owner.item.getAppInfo();
			appInfo.mBLOB = AppInfo.flattenBitmap(owner.pickedBitmap);
			// The row is stored with the blob as its icon source, so the icon is kept after a
			// restart, and the blob stays in memory for the next render of this item.
			appInfo.formWhereLoadIcon = 2;
			try {
				DbHolder.db.saveOrUpdate(appInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
			Pixmap pixmap = DrawableCache.bitmapToPixmapRecycled(owner.pickedBitmap);
			if (pixmap != null) {
				owner.item.setIconFromPixmap(pixmap, owner.nameInput.getText().toString());
			}
		}
		// A changed name is stored and its label loaded, with or without a picked image.
		String name = owner.nameInput.getText().toString();
		if (owner.item != null && !name.equals(owner.item.getAppInfo().appName)) {
			AppInfo appInfo = owner.item.getAppInfo();
			appInfo.appName = name;
			LauncherModel.saveOrUpdate(appInfo);
			owner.item.bindAppInfoPlain(appInfo);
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
