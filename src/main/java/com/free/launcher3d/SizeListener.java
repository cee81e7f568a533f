package com.free.launcher3d;

/**
 * Receives the system window insets (status and navigation bar sizes, in pixels) that
 * PermeateRootLayout is given, so content can be laid out clear of the bars.
 */
public interface SizeListener {
    void onInsetsChanged(int left, int top, int right, int bottom);
}
