package com.free.launcher3d.iconpick;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space px between the items of the horizontal icon strip, and before the first one.
 */
class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final int space;

    SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.top = 0;
        outRect.bottom = 0;
        // The last item also keeps space to the strip's end.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = space;
        } else {
            outRect.right = 0;
        }
    }
}
