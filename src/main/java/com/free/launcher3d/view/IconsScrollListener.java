/*
 * Loads the next icons page when scrolling comes to rest near the end of the staggered grid, but
 * only if the last scroll movement was downward.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class IconsScrollListener extends RecyclerView.OnScrollListener {
    final IconsLayout layout;
    boolean dragging = false;
    
    IconsScrollListener(IconsLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (newState == 0) {
            // A staggered grid reports one last-visible position per span, so the array is sized
            // to the span count and then reduced to a single position by IconsLayout.
            int[] firstVisibleItemPosition = new int[layoutManager.getSpanCount()];
            firstVisibleItemPosition = layoutManager.findLastVisibleItemPositions(firstVisibleItemPosition);
            int lastItemPosition = IconsLayout.access$1300(this.layout, firstVisibleItemPosition);
            int totalCount = layoutManager.getItemCount();
            // Example: with 40 items, the threshold is 36, so stopping with position 36 or later
            // visible after a downward scroll requests the next page.
            if (lastItemPosition >= totalCount - 4 && this.dragging) {
                this.layout.loadNextPage();
            }
        }
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or zero movement clears the flag, so coming to rest after scrolling back up never
        // loads more.
        if (dy > 0) {
            this.dragging = true;
        } else {
            this.dragging = false;
        }
    }
}
