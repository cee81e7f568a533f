package com.free.launcher3d.dialog;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.free.launcher3d.Launcher;

import java.io.File;

class IconEditLoadImageTask implements Runnable {
	final IconEditDialog owner;

	IconEditLoadImageTask(IconEditDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void run() {
		File file = new File(owner.cachePath);
		// A missing file or no image view shows a toast and keeps any earlier bitmap.
		if (!file.exists() || owner.iconImage == null) {
			Toast.makeText(Launcher.getInstance(), "选择图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, 1/16 of the pixels.
		options.inSampleSize = 4;
		owner.pickedBitmap = BitmapFactory.decodeFile(owner.cachePath, options);
		owner.iconImage.setImageBitmap(owner.pickedBitmap);
		// The cached file is removed once it has been decoded.
		file.delete();
	}
}
