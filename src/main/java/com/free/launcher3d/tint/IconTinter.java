package com.free.launcher3d.tint;

import android.graphics.Paint;

/**
 * Tints what is drawn with a Paint: setColor picks the colour, apply puts the tint on the paint
 * and restore takes it off again. IconRenderer shares one instance and holds its lock from
 * setColor to restore.
 */
public interface IconTinter {

    void setColor(int color);

    void apply(Paint paint);

    void restore(Paint paint);
}
