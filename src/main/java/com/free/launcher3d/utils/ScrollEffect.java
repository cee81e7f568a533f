package com.free.launcher3d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.free.launcher3d.scroll.ScrollScreen;

/**
 * A page-turning effect drawn by ScrollEffectManager while a ScrollScreen scrolls.
 */
public interface ScrollEffect {

    /**
     * Remembers the screen whose pages and scroller the effect reads.
     */
    void attach(ScrollScreen host);

    /**
     * Re-reads the page stride and size from the host's scroller.
     */
    void layout();

    /**
     * True when the scroll has reached its target page; the manager then draws the current page
     * last, on top.
     */
    boolean isFinished();

    /**
     * Scrolling started.
     */
    void start();

    /**
     * Scrolling ended.
     */
    void stop();

    /**
     * True while the effect still animates on its own (fading in or out after start or stop).
     */
    boolean isRunning();

    /**
     * Called before each frame's draws with the left visible page and the scroll offset in pixels.
     */
    void setPageIndex(int page, int offset);

    /**
     * Draws one page: page index, its offset in pixels, two spare values and whether it is the
     * first of the two pages drawn this frame.
     */
    void draw(Batch batch, float alpha, int page, int offset, int width, int right, boolean first);

    /**
     * Called when the manager replaces this effect; by default it frees what dispose frees.
     */
    default void release() {
        dispose();
    }

    /**
     * Frees GL resources; effects that own none keep this default.
     */
    default void dispose() {
    }
}
