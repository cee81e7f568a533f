package com.free.launcher3d.scroll;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * Horizontal page scroller of a ScrollScreen. It keeps the scroll position in pixels
 * (currentOffset, 0 at the left edge of page 0), moves it with the finger between touch down and
 * up, settles on a page after release (or after startScroll) and reports every change to its host.
 * <p>
 * currentIndex is the page whose left edge is at or left of the view's left edge, so while
 * scrolling the visible pages are currentIndex and currentIndex + 1. The page offset is how far
 * that page sits right of the view's left edge (0 at rest, negative while moving on).
 */
public class LayoutInfo extends ScrollAnimator {

    /**
     * Release speed in pixels per second above which the page turns even if less than half of it
     * was dragged.
     */
    private static final float FLING_VELOCITY = 500f;

    final ScrollHost host;
    /**
     * Cleared by setScrollEnabled; touches are then ignored, startScroll still works.
     */
    boolean scrollEnabled = true;

    protected boolean loopEnabled = false;
    protected int pageWidth;
    protected int pageHeight;
    /**
     * Page width plus the gap (pageSize) between pages.
     */
    protected int pageSpan;
    protected int pageCount;
    protected int contentWidth;
    /**
     * Where the scroll range starts, in page spans before page 0; layout resets it to 0.
     */
    protected float anchorRatio = 0;
    protected int minScroll;
    protected int maxScroll;
    protected float scrollRangeInverse;
    protected int currentIndex;
    /**
     * currentOffset divided by pageSpan, rounded down, before clamping to the pages.
     */
    protected int rawPosition;
    protected int targetIndex;
    protected Interpolator interpolator = flingInterpolator;
    protected Drawable drawable;
    protected Paint paint;

    private int duration = 450;
    private float lastTouchX;
    private boolean moving = false;
    private int reportedPage = -1;

    public LayoutInfo(ScrollHost host) {
        this.host = host;
    }

    public static void setScrollEnabled(ScrollScreen screen, boolean enabled) {
        LayoutInfo scroller = screen.getScroller();
        scroller.scrollEnabled = enabled;
        // A drag held when scrolling is switched off settles on the nearest page.
        if (!enabled && scroller.state == 2) {
            scroller.animateTo(scroller.nearestPage(), scroller.duration);
        }
    }

    /**
     * Jumps to a scroll position in pixels.
     */
    public void setOffset(int offset) {
        wrapScroll(offset);
    }

    /**
     * Duration in milliseconds of the settle after a release.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The gap between two pages, in pixels.
     */
    @Override
    public void setPageSize(int size) {
        super.setPageSize(size);
        updateLayout();
    }

    public void setPageCount(int count) {
        pageCount = count;
        updateLayout();
    }

    public void setSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
        updateLayout();
    }

    private void updateLayout() {
        pageSpan = pageWidth + pageSize;
        contentWidth = pageCount * pageSpan;
        anchorRatio = 0;
        minScroll = 0;
        maxScroll = Math.max(0, (pageCount - 1) * pageSpan);
        scrollRangeInverse = maxScroll > minScroll ? 1f / (float) (maxScroll - minScroll) : 0;
        if (state == 0) {
            // At rest the same page stays in view at the new size or count.
            wrapScroll(clampIndex(currentIndex) * pageSpan);
        }
    }

    /**
     * Jumps to a page without animation.
     */
    public void setCurrentItem(int index) {
        state = 0;
        targetIndex = clampIndex(index);
        wrapScroll(peekOffset(targetIndex * pageSpan));
        if (moving) {
            endMotion();
        }
    }

    /**
     * Animates to a page over duration milliseconds; a null interpolator means the fling curve.
     */
    public void startScroll(int page, int duration, Interpolator i) {
        interpolator = i != null ? i : flingInterpolator;
        targetIndex = clampIndex(page);
        beginMotion(targetIndex);
        int target = peekOffset(page * pageSpan);
        start(currentOffset, target - currentOffset, Math.max(1, duration));
    }

    /**
     * Called every frame; moves the position while an animation runs and reports its end.
     */
    @Override
    public boolean update() {
        boolean active = super.update();
        if (moving && state == 0) {
            endMotion();
        }
        return active;
    }

    @Override
    protected void onUpdate(float fraction) {
        float t = interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
        wrapScroll(startOffset + Math.round(deltaOffset * t));
    }

    /**
     * action 0 down, 2 move, 1 up; x in the screen's coordinates, velocities in pixels per second
     * (positive to the right).
     */
    public void handleTouch(int action, float x, float y, float velocityX, float velocityY) {
        if (!scrollEnabled) {
            return;
        }
        switch (action) {
            case 0:
                lastTouchX = x;
                if (state == 1) {
                    // The finger catches the running animation.
                    settle();
                    targetIndex = currentIndex;
                }
                break;
            case 2:
                if (state != 2) {
                    beginMotion(currentIndex);
                    settle();
                    targetIndex = currentIndex;
                }
                int step = Math.round(lastTouchX - x);
                lastTouchX -= step;
                step = wrapOffset(step);
                if (step != 0) {
                    wrapScroll(currentOffset + step);
                }
                break;
            case 1:
                if (state == 2) {
                    animateTo(releasePage(velocityX), duration);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A fast release turns to the next page in the fling's direction, otherwise the nearest page
     * wins.
     */
    private int releasePage(float velocityX) {
        if (pageSpan <= 0) {
            return currentIndex;
        }
        float position = currentOffset / (float) pageSpan;
        if (velocityX < -FLING_VELOCITY) {
            return (int) Math.floor(position) + 1;
        } else if (velocityX > FLING_VELOCITY) {
            return (int) Math.ceil(position) - 1;
        }
        return Math.round(position);
    }

    private int nearestPage() {
        return pageSpan > 0 ? Math.round(currentOffset / (float) pageSpan) : currentIndex;
    }

    private void beginMotion(int page) {
        if (!moving) {
            moving = true;
            host.onHide();
            host.onPageSelected(page);
        }
    }

    private void endMotion() {
        moving = false;
        targetIndex = currentIndex;
        host.onScrollIdle(startOffset, currentOffset);
        host.onShow();
    }

    /**
     * Moves the scroll position to position and tells the host.
     */
    protected void wrapScroll(int position) {
        int delta = position - currentOffset;
        currentOffset = position;
        if (delta != 0) {
            host.onLayoutScroll(delta, 0);
        }
        rawPosition = pageSpan > 0 ? Math.floorDiv(currentOffset, pageSpan) : 0;
        currentIndex = clampIndex(rawPosition);
        int page = clampIndex(nearestPage());
        if (page != reportedPage && pageCount > 0) {
            reportedPage = page;
            host.onScrollPosition(page, (int) (getScrollProgress() * 100));
        }
        onScrollProgress(getScrollProgress());
        host.requestRender();
    }

    private float getScrollProgress() {
        return Math.max(0f, Math.min(1f, (currentOffset - minScroll) * scrollRangeInverse));
    }

    /**
     * Called after every position change with the position in the scroll range, 0 to 1.
     */
    public void onScrollProgress(float progress) {
    }

    /**
     * The part of a drag step that keeps the position inside the scroll range.
     */
    protected int wrapOffset(int step) {
        return Math.max(minScroll - currentOffset, Math.min(step, maxScroll - currentOffset));
    }

    /**
     * The scroll position an animation may end at.
     */
    protected int peekOffset(int position) {
        return Math.max(minScroll, Math.min(position, maxScroll));
    }

    protected int clampIndex(int index) {
        if (pageCount <= 0) {
            return 0;
        }
        if (loopEnabled) {
            index %= pageCount;
            return index < 0 ? index + pageCount : index;
        }
        return Math.max(0, Math.min(index, pageCount - 1));
    }

    protected void animateTo(int page, int duration) {
        startScroll(page, duration, null);
    }

    public int getWrappedPosition() {
        return clampIndex(rawPosition);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * How far the current page sits right of the view's left edge, in pixels.
     */
    public int getPageOffset() {
        return currentIndex * pageSpan - currentOffset;
    }

    /**
     * Offset of the first (left) visible page when first is true, else of the page right of it.
     */
    public int getPageOffset(boolean first) {
        int offset = getPageOffset();
        if (offset > 0) {
            offset -= pageSpan;
        }
        return first ? offset : offset + pageSpan;
    }

    public int getScrollOffset() {
        return getPageOffset();
    }

    public int getScrollOffset(boolean first) {
        return getPageOffset(first);
    }

    /**
     * The scroll relative to the current page, as getPageOffset().
     */
    public int getScrollX() {
        return getPageOffset();
    }

    /**
     * The visible page at the left, or -1.
     */
    public int getLeftPage() {
        int i = currentIndex;
        if (getPageOffset() > 0) {
            i--;
        }
        return i >= 0 && i < pageCount ? i : -1;
    }

    /**
     * The visible page at the right, or -1 when only one page shows.
     */
    public int getRightPage() {
        int offset = getPageOffset();
        if (offset == 0) {
            return -1;
        }
        int i = currentIndex;
        if (offset < 0) {
            i++;
        }
        return i >= 0 && i < pageCount ? i : -1;
    }

    public int getCurrentPage() {
        return currentIndex;
    }

    public int getNextPage() {
        return currentIndex + 1 < pageCount ? currentIndex + 1 : -1;
    }

    /**
     * The page an animation heads for; the current page when at rest.
     */
    public int getTargetPage() {
        return targetIndex;
    }

    public int getCurrentPosition() {
        return currentOffset;
    }

    public int getTargetPosition() {
        return state == 1 ? endOffset : currentOffset;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageStride() {
        return pageSpan;
    }
}
