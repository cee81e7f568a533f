package com.free.launcher3d.scroll;

/**
 * What a LayoutInfo scroller reports to the screen it scrolls.
 */
public interface ScrollHost {

    /**
     * A scroll came to rest.
     */
    void onShow();

    /**
     * A scroll started: a drag began or an animation started from rest.
     */
    void onHide();

    /**
     * A scroll animation ended; start and end scroll positions in pixels.
     */
    void onScrollIdle(int start, int finalPos);

    /**
     * The page nearest the scroll position changed; progress is the position in the whole scroll
     * range, 0 to 100.
     */
    void onScrollPosition(int position, int progress);

    /**
     * A scroll started from this page (a drag) or toward it (an animation).
     */
    void onPageSelected(int index);

    /**
     * The scroll position changed and a frame is needed.
     */
    void requestRender();

    /**
     * Move the content by this many pixels; positive x shows pages further right.
     */
    void onLayoutScroll(int dx, int dy);

    LayoutInfo getScroller();

    void setScroller(LayoutInfo scroller);

    /**
     * The screen lets go of its scroller; LayoutInfo itself never calls this.
     */
    void onDetach();
}
