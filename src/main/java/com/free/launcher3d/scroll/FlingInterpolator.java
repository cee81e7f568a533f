package com.free.launcher3d.scroll;

import android.view.animation.Interpolator;

/**
 * Deceleration curve for page settles and flings: full speed at the start, at rest at the end.
 */
class FlingInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        // 1 - (1 - t)^3: 0 at the start, 1 at the end, and 0.875 halfway.
        float rest = 1.0f - t;
        return 1.0f - rest * rest * rest;
    }
}
