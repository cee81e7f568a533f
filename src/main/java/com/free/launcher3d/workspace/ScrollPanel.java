package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Scroll pane that can also be scrolled by a listener outside it: FolderView's input listener
 * passes its pans, drags and releases to the handle methods.
 */
public class ScrollPanel extends PageGroup {

    /**
     * Release speed in pixels per second above which the content keeps gliding.
     */
    private static final float FLING_VELOCITY = 150f;

    private float velocityX;
    private float velocityY;
    private long lastPanTime;

    public ScrollPanel(Actor widget) {
        super(widget);
    }

    /**
     * With externalInput the pane does not follow the finger itself; only the handle methods
     * scroll it.
     */
    public ScrollPanel(boolean externalInput, Actor widget) {
        super(widget);
        if (externalInput) {
            setFlickScroll(false);
        }
    }

    /**
     * Back to the top-left, with any glide stopped.
     */
    public void reset() {
        fling(0, 0, 0);
        setScrollX(0);
        setScrollY(0);
        updateVisualScroll();
    }

    public boolean isAtTop() {
        return isTopEdge();
    }

    public boolean isAtBottom() {
        return isBottomEdge();
    }

    /**
     * Scrolls by a pan; deltas are in the pane's coordinates (y up), as in scene2d's flick scroll.
     */
    public void handlePan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        setScrollbarsVisible(true);
        fling(0, 0, 0);
        setScrollX(getScrollX() - deltaX);
        setScrollY(getScrollY() + deltaY);
        long now = TimeUtils.nanoTime();
        if (lastPanTime != 0) {
            float seconds = (now - lastPanTime) / 1000000000f;
            if (seconds > 0) {
                // Smoothed so one uneven frame does not decide the glide.
                velocityX = velocityX * 0.5f + deltaX / seconds * 0.5f;
                velocityY = velocityY * 0.5f + deltaY / seconds * 0.5f;
            }
        }
        lastPanTime = now;
    }

    /**
     * The pan ended: a fast finger lets the content glide on.
     */
    public void handlePanStop(InputEvent event, float x, float y, int pointer, int button) {
        float glideX = isScrollX() && Math.abs(velocityX) > FLING_VELOCITY ? velocityX : 0;
        float glideY = isScrollY() && Math.abs(velocityY) > FLING_VELOCITY ? -velocityY : 0;
        if (glideX != 0 || glideY != 0) {
            fling(1f, glideX, glideY);
        }
        resetTracking();
    }

    /**
     * A finger resting on the content stops a glide.
     */
    public void handleTouchDragged(InputEvent event, float x, float y, int pointer) {
        if (isFlinging() && lastPanTime == 0) {
            fling(0, 0, 0);
        }
        setScrollbarsVisible(true);
    }

    public void handleTouchUp(InputEvent event, float x, float y, int pointer, int button) {
        resetTracking();
    }

    private void resetTracking() {
        velocityX = 0;
        velocityY = 0;
        lastPanTime = 0;
    }
}
