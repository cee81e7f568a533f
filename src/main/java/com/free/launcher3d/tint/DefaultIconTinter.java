package com.free.launcher3d.tint;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Multiplies each pixel by the colour, so a white icon background takes the colour and its
 * shading and transparency are kept.
 */
public class DefaultIconTinter implements IconTinter {
    private int color = 0xffffffff;
    private ColorFilter previousFilter;

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void apply(Paint paint) {
        previousFilter = paint.getColorFilter();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    @Override
    public void restore(Paint paint) {
        paint.setColorFilter(previousFilter);
        previousFilter = null;
    }
}
