/*
 * Draws text into new ARGB_8888 bitmaps: either a vertical strip with one SideBar letter in each
 * equal row, or a single centered label with an optional shadow, cut short with dots when it is
 * too wide. Both drawing methods use one static Canvas and one static TextPaint and hold the
 * static lock while they do, since settings left on the paint by one call stay there for the next.
 * createTextBitmap is createShadowedTextBitmap with the shadow turned off.
 */
package com.free.launcher3d.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextPaint;

import com.free.launcher3d.allapp.SideBar;

public class TextBitmapUtils {
    private final static TextPaint textPaint = new TextPaint();
    private final static Canvas canvas = new Canvas();
    private final static Object lock = new Object();

    static {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }


    public static Bitmap createLetterListBitmap(float w, float h, int textColor) {
        // The bitmap is allocated outside the lock; only the shared canvas and paint need
        // guarding.
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
        synchronized (lock) {
            Canvas canvas = TextBitmapUtils.canvas;
            TextPaint textPaint = TextBitmapUtils.textPaint;
            canvas.setBitmap(bitmap);
            textPaint.setAntiAlias(true);
            textPaint.setColor(textColor);
            canvas.save();
            // Each letter gets an equal row of height dh, with the text size at 80% of it; for
            // example, h = 540 with 27 letters gives dh = 20 and a size of 16.
            float dh = h / SideBar.letters.length;
            textPaint.setTextSize(dh * 0.8f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float dx;
            float dy;
            float posY = 0;
            for (int i = 0; i < SideBar.letters.length; i++) {
                String ch = SideBar.letters[i];
                dx = (w - textPaint.measureText(ch)) / 2;
                // Centers the ascent-to-descent box in the row; ascent is negative, so subtracting
                // it moves the baseline down to where the glyph top meets the box top.
                dy = (dh - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent + posY;
                canvas.drawText(ch, dx, dy, textPaint);
                posY += dh;
            }
            canvas.restore();
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    public static Bitmap createShadowedTextBitmap(String text, float w, float h, int textColor,
                                                  boolean shadow, float shadowRadius, float dx, float dy, int shadowColor) {
        synchronized (lock) {
            Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                try {
                    Canvas canvas = TextBitmapUtils.canvas;
                    TextPaint textPaint = TextBitmapUtils.textPaint;
                    canvas.setBitmap(bitmap);
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(h * 0.65f);
                    textPaint.setColor(textColor);
                    if (shadow) {
                        textPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
                    } else {
                        textPaint.clearShadowLayer();
                    }
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    // The baseline is found by centering the top-to-bottom text box vertically in
                    // h and then subtracting the bottom metric.
                    float posY = h - (h - (metrics.bottom - metrics.top)) / 2 - metrics.bottom;
                    float textW = textPaint.measureText(text);
                    // Too-wide text keeps characters while the prefix measured so far fits in w
                    // minus the width of four dots, then has two dots appended and is measured
                    // again for centering.
                    if (textW > w) {
                        String ellipsize = "....";
                        float widthEllipsize = textPaint.measureText(ellipsize);
                        StringBuffer sb = new StringBuffer();
                        char[] chars = text.toCharArray();
                        for (char c : chars) {
                            if (textPaint.measureText(sb.toString()) > w - widthEllipsize) {
                                break;
                            }
                            sb.append(c);
                        }
                        text = sb.append("..").toString();
                        textW = textPaint.measureText(text);
                    }
                    canvas.drawText(text, (w - textW) / 2, posY, textPaint);
                    canvas.setBitmap(null);
                } catch (Exception e) {

                }
            }
            return bitmap;
        }
    }

    public static Bitmap createTextBitmap(String text, float w, float h, int textColor) {
        return createShadowedTextBitmap(text, w, h, textColor, false, 0f, 0f, 0f, 0);
    }

}
