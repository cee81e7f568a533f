/*
 * Sets the gaps RecyclerView leaves around each cell of a staggered grid. The first item gets
 * spacing on all four sides. Later items get spacing on the left, right and bottom, and their top
 * offset is left untouched.
 */
package com.free.launcher3d.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private StaggeredGridLayoutManager.LayoutParams lastParams;
    final ClocksLayout clocksLayout;
    public GridItemDecoration(ClocksLayout clocksLayout, int spacing) {
        this.clocksLayout = clocksLayout;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (position == 0) {
            outRect.top = spacing;
        } else {
            lastParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // A cell in span 0 drops its right gap, so the gap between it and its neighbour is
            // only the neighbour's left spacing. With spacing 8, a span-0 item at position 3 gets
            // left 8, right 0 and bottom 8.
            if (lastParams.getSpanIndex() == 0) {
                outRect.right = 0;
            }
        }
    }
}
