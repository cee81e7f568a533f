/*
 * Adds even spacing around the items of a staggered wallpaper grid. Every item gets spacing on its
 * left, right and bottom, and the first item also gets it on top. Items in the first column give
 * up their right margin, so the gap between columns is not doubled.
 */
package com.free.launcher3d;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.State;
import android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.view.View;

class GridSpacingDecoration extends ItemDecoration {

    private int spacing;
    final WallpaperLocalActivity activity;

    public GridSpacingDecoration(WallpaperLocalActivity activity1, int spacing) {
        super();
        activity = activity1;
        this.spacing = spacing;
    }

    private LayoutParams lp;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (position == 0) {
            outRect.top = spacing;
        } else {
            lp = (LayoutParams) view.getLayoutParams();
            // In a two-column grid with spacing 8, a left item gets left 8 and right 0, and a
            // right item gets left 8 and right 8. The outer edges and the middle gap are then each
            // 8 pixels.
            if (lp.getSpanIndex() == 0) {
                outRect.right = 0;
            }
        }
    }
}
