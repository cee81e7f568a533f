/*
 * Receives the new width and height along with the previous ones.
 */
package com.free.launcher3d;

public interface ScrollListener {
	void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
