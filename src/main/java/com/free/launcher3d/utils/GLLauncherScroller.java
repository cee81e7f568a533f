package com.free.launcher3d.utils;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Float counterpart of android.widget.Scroller for scene2d pagers: moves a position from a start
 * by a distance over a duration, shaped by an interpolator, on the animation clock.
 */
public class GLLauncherScroller {

    private final Interpolator interpolator;
    private boolean finished = true;
    private long startTime;
    private int duration;
    private float startX, startY;
    private float finalX, finalY;
    private float currX, currY;

    /**
     * The context is taken for parity with android.widget.Scroller; nothing here needs it.
     */
    public GLLauncherScroller(Context context, Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stops where the animation would have ended.
     */
    public void abortAnimation() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    /**
     * dx and dy are distances from the start, not end positions.
     */
    public void startScroll(float startX, float startY, float dx, float dy, int duration) {
        this.startX = startX;
        this.startY = startY;
        this.finalX = startX + dx;
        this.finalY = startY + dy;
        this.currX = startX;
        this.currY = startY;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.finished = false;
    }

    /**
     * Moves the current position to where it is now; false once the animation is over.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }
        int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (elapsed < duration) {
            float t = elapsed / (float) duration;
            if (interpolator != null) {
                t = interpolator.getInterpolation(t);
            }
            currX = startX + (finalX - startX) * t;
            currY = startY + (finalY - startY) * t;
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    public float getCurrX() {
        return currX;
    }

    public float getCurrY() {
        return currY;
    }

    public float getFinalX() {
        return finalX;
    }
}
