/*
 * Loads, scales and saves wallpaper bitmaps. saveAssetImage decodes an asset and passes it through
 * fitBitmapToScreen so that it covers the screen. It then writes the result as a PNG to a
 * temporary file through saveBitmap and, if that succeeds, stores the path in WallpaperPrefs. Both
 * fitBitmapToScreen and saveBitmap recycle the bitmap they are given, so a caller must not use it
 * afterwards. Screen width and height are read from the default display's metrics.
 */
package com.free.launcher3d.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.free.launcher3d.WallpaperPrefs;
import com.free.launcher3d.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        File f = new File(path);
        if (f.exists()) {
            // An existing file at the path is deleted before the new one is written.
            f.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the bitmap is recycled after both success and failure.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return false;
    }

    public static boolean saveAssetImage(Context context, String assetFileName) {
        try {
            Bitmap bitmap;
            try (InputStream is = context.getResources().getAssets().open(assetFileName)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            // If decodeStream returned null, fitBitmapToScreen passes the null through and nothing
            // is saved.
            bitmap = fitBitmapToScreen(context, bitmap);
            if (bitmap != null) {
                File tempImage = StoragePaths.createTempImageFile();
                if (saveBitmap(tempImage.getAbsolutePath(), bitmap)) {
                    WallpaperPrefs.setWallpaperPath(tempImage.getAbsolutePath());
                }
            }
            // True means only that no IOException was thrown, not that the image was saved.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static Bitmap fitBitmapToScreen(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            int sw = getScreenWidth(context);
            int sh = getScreenHeight(context);
            int wallpaperW = bitmap.getWidth();
            int wallpaperH = bitmap.getHeight();

            // The larger scale makes the image cover both axes and crops the overflow; for
            // example, a 1080x1920 screen and a 1000x1000 image give the scales 1.08 and 1.92, so
            // 1.92 is used, realW and realH are both 1920, dx is round(-840 * 0.5) = -420 and dy
            // is 0.
            float scale = Math.max((float) sw / wallpaperW, (float) sh / wallpaperH);

            int realW = (int) (wallpaperW * scale);
            int realH = (int) (wallpaperH * scale);
            int dx = Math.round((sw - realW) * 0.5f);
            int dy = Math.round((sh - realH) * 0.5f);
            Bitmap fitBitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(fitBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
            // Translating before scaling keeps the centering offset in screen pixels rather than
            // scaled units.
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Detaching the target bitmap means the canvas holds no reference to the result.
            canvas.setBitmap(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = fitBitmap;
        }
        return bitmap;
    }
}
