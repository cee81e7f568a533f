/*
 * Callback that receives a position as a pair of float x and y values.
 */
package com.free.launcher3d.live.api;

public interface PositionListener {
    void onPosition(float x, float y);
}
