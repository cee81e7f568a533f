/*
 * Time-based animation core for the page scroller. start records a start offset and a delta, and
 * each update call turns the elapsed time into a fraction that it passes to onUpdate for
 * subclasses to apply. An optional bounce runs a spring value alongside, which decays while
 * animating and rises back to 1 while settling, with onBounce called at each step. Callers keep
 * calling update each frame until it returns false, which happens once the animator is idle or
 * fully settled.
 */
package com.free.launcher3d.scroll;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

abstract class ScrollAnimator {

    private long startTime;
    private int duration;
    protected long nextTick;
    protected int deltaOffset;
    protected int currentOffset;
    protected float springVelocity;
    protected int endOffset;
    protected int startOffset;
    protected int pageSize;
    private int elapsed;
    private float currentPos;
    // 0 = idle, 1 = animating, 2 = settling
    protected int state;
    private float invDuration;
    protected static final Interpolator flingInterpolator = new FlingInterpolator();
    /**
     * Tension 0 gives the curve (t-1)^3+1, a cubic ease-out without overshoot; e.g. t = 0.5 gives
     * 0.875.
     */
    protected static final Interpolator overshootInterpolator = new OvershootInterpolator(0);
    protected boolean bounce = false;

    public final boolean isFinished() {
        return state == 0;
    }

    protected final boolean isDurationElapsed() {
        return elapsed >= duration;
    }

    public final int elapsedSince(long now) {
        // The clock starts on the first update after start, so a late first frame does not use up
        // part of the duration.
        if (startTime == -1) {
            startTime = now;
            return 0;
        } else {
            return (int) (now - startTime);
        }
    }

    public void cancelPendingStart() {
        // Only a running animation is cancelled; a settling one keeps its state.
        if (state == 1) {
            state = 0;
        }
    }

    public boolean update() {

        switch (state) {
            case 1: {

                long now = AnimationUtils.currentAnimationTimeMillis();
                elapsed = elapsedSince(now);

                if (elapsed >= duration) {
                    elapsed = duration;
                    // With bounce on, the animation keeps running past its duration until the
                    // spring value has decayed to 0.
                    if (!bounce || springVelocity <= 0) {
                        state = 0;
                    }
                }
                if (bounce && now >= nextTick) {
                    int abs = (int) (now - nextTick);
                    nextTick = now;
                    // Each tick removes the elapsed milliseconds divided by 200, e.g. 50 ms takes
                    // off 0.25; start places the first tick 100 ms ahead, so decay begins after
                    // that.
                    springVelocity = Math.max(0, springVelocity - (float) abs / 200);
                    onBounce();
                }
                // The fraction of the duration, e.g. 225 ms of 450 gives 0.5, and it stays at 1
                // after the end.
                currentPos = elapsed * invDuration;
                onUpdate(currentPos);
                return true;
            }

            case 2:

                // Settling raises the spring value at the same rate until it reaches 1, after
                // which update reports nothing more to do.
                if (bounce && springVelocity < 1.0f) {
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    int abs = (int) (now - nextTick);
                    nextTick = now;
                    springVelocity = Math.min(1.0f, springVelocity + ((float) abs) / 200);
                    onBounce();
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    protected void start(int start, int finalPos, int duration) {
        state = 1;
        currentPos = 0;
        this.duration = duration;
        startTime = -1;
        startOffset = start;
        deltaOffset = finalPos;
        // finalPos is a delta, so the end offset is start plus finalPos.
        endOffset = start + finalPos;
        invDuration = 1.0f / (float) this.duration;
        nextTick = AnimationUtils.currentAnimationTimeMillis() + 100;
    }

    protected void onPosition(int offset) {

    }

    protected void settle() {
        // Coming from idle, the tick clock is reset so the first settle step does not count the
        // idle time.
        if (state == 0) {
            nextTick = AnimationUtils.currentAnimationTimeMillis();
        }
        state = 2;
    }

    protected void onUpdate(float currentPos) {

    }

    protected void onBounce() {
    }

    public void setBounce(boolean enabled) {
        bounce = enabled;
    }

    public float getBounceProgress() {
        // Eases the spring value, so 0.5 gives 0.75 and 1 gives 1; the result is always 0 with
        // bounce off.
        return !bounce ? 0.0f : 1.0f - (1.0f - springVelocity) * (1.0f - springVelocity);
    }

    public final int getCurrentOffset() {
        return currentOffset;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }
}
