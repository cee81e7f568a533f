/*
 * Loads the next page of wallpapers when scrolling stops near the end of the list. onScrolled
 * records whether the latest scroll step moved down. When the list becomes idle,
 * onScrollStateChanged takes the highest last-visible position across all staggered spans and
 * compares it with the item count.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class WallpapersScrollListener extends RecyclerView.OnScrollListener {
    final WallpapersLayout layout;
    boolean scrollingDown = false;

    WallpapersScrollListener(WallpapersLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The cast assumes the list uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int[] lastItems = new int[layoutManager.getSpanCount()];
            lastItems = layoutManager.findLastVisibleItemPositions(lastItems);
            int lastVisibleItem = layout.maxOf(lastItems);
            int totalItemCount = layoutManager.getItemCount();
            // For example, with 20 items the next page loads once the last visible index is 16 or
            // more, and only if the latest step moved down.
            if (lastVisibleItem >= totalItemCount - 4 && scrollingDown) {
                layout.loadNextPage();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of zero or less counts as not scrolling down, so a final upward or zero step blocks
        // the page load.
        if (dy > 0) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }
}
