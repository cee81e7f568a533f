package com.free.launcher3d.dialog;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.free.launcher3d.Launcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class IconEditLoadImageTask implements Runnable {
	final IconEditDialog owner;

	IconEditLoadImageTask(IconEditDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void run() {
		File file = new File(owner.cachePath);
		// Most pickers leave the cache file unwritten and return the picked image's Uri instead.
		Intent data = Launcher.getInstance().getActivityResultData();
		Uri uri = data != null ? data.getData() : null;
		// No image at all, or no image view, shows a toast and keeps any earlier bitmap.
		if ((!file.exists() && uri == null) || owner.iconImage == null) {
			Toast.makeText(Launcher.getInstance(), "选择图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, 1/16 of the pixels.
		options.inSampleSize = 4;
		if (file.exists()) {
			owner.pickedBitmap = BitmapFactory.decodeFile(owner.cachePath, options);
			// The cached file is removed once it has been decoded.
			file.delete();
		} else {
			try {
				InputStream in = Launcher.getInstance().getContentResolver().openInputStream(uri);
				if (in != null) {
					owner.pickedBitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
				}
			} catch (IOException | SecurityException e) {
				e.printStackTrace();
				Toast.makeText(Launcher.getInstance(), "选择图片失败", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		owner.iconImage.setImageBitmap(owner.pickedBitmap);
	}
}
