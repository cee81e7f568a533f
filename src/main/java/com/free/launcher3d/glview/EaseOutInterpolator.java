/*
 * Eases animation progress as 1 + (t-1)^5, so it starts fast and ends flat: t=0 gives 0, t=0.5
 * gives about 0.97, and t=1 gives 1.
 */
package com.free.launcher3d.glview;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator {

    public EaseOutInterpolator() {}

    @Override
	public float getInterpolation(float t) {
        return (t - 1)*(t - 1)*(t - 1)*(t - 1)*(t - 1)+1;
    }

}
