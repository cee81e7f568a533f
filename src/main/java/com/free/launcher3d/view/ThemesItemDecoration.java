/*
 * Spaces the cards of the staggered themes grid. Every card gets spacing on the left, right and
 * bottom, and only adapter position 0 also gets it on top. Cards in span 0 drop their right gap,
 * so next to the following column the gap is one spacing, not two. For example, with spacing 8 a
 * span-0 card has left 8 and right 0, and a span-1 card has left 8 and right 8.
 */
package com.free.launcher3d.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class ThemesItemDecoration extends RecyclerView.ItemDecoration {
    final ThemesLayout layout;
    private int spacing;
    private StaggeredGridLayoutManager.LayoutParams params;

    public ThemesItemDecoration(ThemesLayout layout, int spacing) {
        super();
        this.layout = layout;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Position 0 skips the span check, so it keeps its right spacing even when it sits in span
        // 0.
        if (position == 0) {
            outRect.top = spacing;
        } else {
            //需要区分位置
            params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The cast to StaggeredGridLayoutManager.LayoutParams requires the grid to use a
            // staggered layout manager.
            if (params.getSpanIndex() == 0) {
                outRect.right = 0;
            }
        }
    }
}
