/*
 * Stand-in for the bitmap filter library the launcher was built against (package cn.Ragnarok,
 * its filter entry point under the obfuscated name a_2.a), which no registry serves. Only the
 * "neon" style (5) is called: utils.BitmapTinter draws an icon's outlines glowing in one colour.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class a_2 {

    public static final int NEON_STYLE = 5;

    /**
     * Returns a new bitmap in the given style; the source is left as it is. Neon: the strength of
     * each pixel's edge (the Sobel gradient of its brightness, transparent pixels counting as
     * dark) sets how much of the colour r, g, b it shows, on black. Flat areas turn black and
     * outlines glow; the icon's transparency is kept, and its outer outline glows too. Any other
     * style returns an unchanged copy.
     */
    public static Bitmap a(Bitmap bitmap, int style, int r, int g, int b) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        if (style != NEON_STYLE) {
            return Bitmap.createBitmap(src, w, h, Bitmap.Config.ARGB_8888);
        }
        float[] lum = new float[w * h];
        for (int i = 0; i < src.length; i++) {
            int c = src[i];
            float alpha = Color.alpha(c) / 255f;
            lum[i] = alpha * (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c));
        }
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float gx = lum(lum, w, h, x + 1, y - 1) + 2 * lum(lum, w, h, x + 1, y) + lum(lum, w, h, x + 1, y + 1)
                        - lum(lum, w, h, x - 1, y - 1) - 2 * lum(lum, w, h, x - 1, y) - lum(lum, w, h, x - 1, y + 1);
                float gy = lum(lum, w, h, x - 1, y + 1) + 2 * lum(lum, w, h, x, y + 1) + lum(lum, w, h, x + 1, y + 1)
                        - lum(lum, w, h, x - 1, y - 1) - 2 * lum(lum, w, h, x, y - 1) - lum(lum, w, h, x + 1, y - 1);
                float edge = Math.min(1f, (float) Math.sqrt(gx * gx + gy * gy) / 255f);
                int alpha = Math.max(Color.alpha(src[y * w + x]), Math.round(edge * 255));
                dst[y * w + x] = Color.argb(alpha, Math.round(r * edge), Math.round(g * edge), Math.round(b * edge));
            }
        }
        return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Brightness at (x, y); outside the bitmap counts as transparent. */
    private static float lum(float[] lum, int w, int h, int x, int y) {
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return 0;
        }
        return lum[y * w + x];
    }
}
