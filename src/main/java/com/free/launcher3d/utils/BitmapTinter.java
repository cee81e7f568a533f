/*
 * Passes a bitmap, the constant 5 and a color's red, green and blue bytes to an external helper;
 * alpha is dropped, and white passes 255 for each channel.
 */
package com.free.launcher3d.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片染色
 */
public class BitmapTinter {

    public static Bitmap tintBitmapWhite(Bitmap image) {
        return tintBitmap(image, Color.WHITE);
    }

    public static Bitmap tintBitmap(Bitmap image, int color) {
        Bitmap newImage = cn.Ragnarok.a_2.a(image, 5, (color & 0xff0000) >> 16 ,(color & 0xff00) >> 8, (color & 0xff));
        return newImage;
    }
}
