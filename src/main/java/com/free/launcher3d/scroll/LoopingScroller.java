/*
 * Makes the page scroller wrap: offsets past either end of the content are shifted by one full
 * content width, and page indices are taken modulo the page count. Once the content has a width,
 * onScrollProgress recentres the scroll range so it starts half a page before the first page.
 * wrapScroll and wrapOffset keep positions inside that range, startScroll picks the shorter way
 * round, and the left and right page queries report which wrapped neighbours are in view. With
 * fewer than two pages, offsets and neighbours are not wrapped.
 */
package com.free.launcher3d.scroll;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * Scroller whose pages wrap around at both ends.
 */
class LoopingScroller extends LayoutInfo {

    boolean hasPaint = true;
    public LoopingScroller(ScrollHost host) {
        super(host);
        loopEnabled = true;
    }
    // Brings an index that lies at most one period outside [0, n) back into range.
    static final int wrapIndex(int i, int n) {
        if (i < 0) {
            i += n;
        } else if (i >= n) {
            i -= n;
        }
        return i;
    }

    @Override
    public void onScrollProgress(float p) {
        // Runs only once: after anchorRatio becomes 0.5 the test fails, and nothing happens before
        // the content has a width.
        if (contentWidth > 0 && anchorRatio != 0.5f) {
            cancelPendingStart();
            anchorRatio = 0.5f;
            // Let the scroll range start half a page before the first page.
            minScroll = -pageSpan/2;
            // E.g. pageSpan 1000 and contentWidth 5000 give a range of -500 to 4500, which is
            // exactly one content width; the inverse is 0 when the range is empty, avoiding a
            // division by zero.
            maxScroll = contentWidth + minScroll;
            scrollRangeInverse = maxScroll > minScroll ? 1f/((float)(maxScroll - minScroll)) : 0;
            wrapScroll(getWrappedPosition() * pageSpan);
        }
    }

    @Override
    protected void wrapScroll(int position)
    {
        // With the range above, -600 becomes 4400 and 4500 becomes -500; a single page is never
        // wrapped.
        if (pageCount > 1) {
            if (position < minScroll) {
                position += contentWidth;
            } else if (position >= maxScroll) {
                position -=contentWidth;
            }
        }
    super.wrapScroll(position);
}

    @Override
    protected int clampIndex(int index) {
        index = super.clampIndex(index);
        // An index that is still outside the pages after the base clamp maps to page 0.
        return (index < 0 || index >= pageCount) ? 0 : index;
    }

    @Override
    protected int wrapOffset(int currentPos) {
        if (pageCount < 2) {
            currentPos = super.wrapOffset(currentPos);
        } else {
            // The test uses the absolute position, currentOffset plus the step, but only the step
            // is shifted, so the result stays relative.
            int imageOffset = currentOffset + currentPos;
            if (imageOffset < minScroll) {
                currentPos += contentWidth;
            } else if (imageOffset >= maxScroll) {
                currentPos -= contentWidth;
            }
        }
        return currentPos;
    }

    @Override
    protected void animateTo(int start, int finalPos) {
        startScroll(start, finalPos, interpolator);
    }

    @Override
    protected int peekOffset(int p) {
        return p;
    }

    @Override
    public void startScroll(int start, int finalPos, Interpolator i) {

        // start is moved by one page count when going directly would cross more than half the
        // pages; e.g. with 5 pages at index 0, a target of 4 becomes -1, one page back across the
        // seam, while with 4 pages a distance of exactly 2 is left as is.
        if (start > currentIndex && (start - currentIndex) * 2 > pageCount) {
            start -= pageCount;
        } else if (start < currentIndex && (currentIndex - start) * 2 > pageCount) {
            start += pageCount;
        }
        super.startScroll(start, finalPos, i);
    }

    @Override
    public int getWrappedPosition() {
        return wrapIndex(rawPosition, pageCount);
    }

    @Override
    public void setDrawable(Drawable c) {
        super.setDrawable(c);
        if (drawable != null) {
            paint = new Paint();
            hasPaint = true;
        } else {
            paint = null;
            hasPaint = false;
        }
    }

    @Override
    public int getLeftPage() {
        int i = currentIndex;
        final int offset = getPageOffset();
        // A positive offset means the page before currentIndex is partly in view.
        if (offset > 0) {
            i--;
        }
        int page = wrapIndex(i, pageCount);
        // With one page, a wrapped index is that same page again, so no distinct neighbour is
        // reported.
        if (pageCount < 2 && page != i) {
            page = -1;
        }
        return page;
    }

    @Override
    public int getRightPage() {
        int i = currentIndex;
        final int offset = getPageOffset();
        int page;
        // No offset means the current page fills the view and has no right neighbour showing.
        if (offset == 0) {
            page = -1;
        } else {
            if (offset < 0) {
                i++;
            }
            page = wrapIndex(i, pageCount);
            if (pageCount < 2 && page != i) {
                page = -1;
            }
        }
        return page;
    }
}
