/*
 * Sets spacing around items of the icons staggered grid. Every item gets left, right and bottom
 * spacing, and the first item also gets top spacing. Any later item in the first column drops its
 * right spacing.
 */
package com.free.launcher3d.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final IconsLayout layout;
    private int spacing;
    private StaggeredGridLayoutManager.LayoutParams params;

    public SpacingItemDecoration(IconsLayout layout, int spacing) {
        this.layout = layout;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
        if (itemPosition == 0) {
            outRect.top = this.spacing;
        } else {
            // Example: with 3 px spacing, a left-column item gets 3, 0 and 3 on the left, right
            // and bottom, so the gap between the columns is 3 rather than 6.
            this.params = (StaggeredGridLayoutManager.LayoutParams) view
                    .getLayoutParams();
            if (this.params.getSpanIndex() == 0) {
                outRect.right = 0;
            }
        }

    }
}
