/*
 * Callback PopWindowLayout fires after each measure pass with its measured width and height.
 */
package com.free.launcher3d.popwindows;

public interface MeasureListener {
    public void onMeasured(int width, int height);
}
