/*
 * Decodes the image file at the wallpaper path stored in WallpaperPrefs into a Bitmap, or returns
 * null when that file does not exist.
 */
package com.free.launcher3d.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.free.launcher3d.WallpaperPrefs;

import java.io.File;

public class FileIconLoader {

	public static Bitmap loadCustomBitmap(Context context) {
				
				File file=new File(WallpaperPrefs.getWallpaperPath());
				if(!file.exists()) return null;
				
				return BitmapFactory.decodeFile(file.getAbsolutePath());	
		
	}
 

}
