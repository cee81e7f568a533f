/*
 * Item decoration for the two-column staggered wallpaper grid that puts spacing around each item.
 */
package com.free.launcher3d.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.view.View;

class SpacingItemDecoration2 extends ItemDecoration {

    final LiveWallpapersLayout layout;

    private int spacing;
    
 private     StaggeredGridLayoutManager.LayoutParams layoutParams;

    public SpacingItemDecoration2(LiveWallpapersLayout layout,int spacing) {
    	super();
    	this.layout=layout;
        this.spacing = spacing;
    }

	@Override
	public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State s) {
		 int position = parent.getChildAdapterPosition(view);

	        outRect.left = spacing;
	        outRect.right = spacing;
	        outRect.bottom = spacing;

	        // Only position 0 gets top spacing; for other items the left column drops its right
	        // spacing, so the gap between columns equals one spacing, the same as the outer edges.
	        if (position == 0)
	            outRect.top = spacing;
	        else {
	            // The span index comes from StaggeredGridLayoutManager layout params, so the grid
	            // must use that manager.
	            layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
	            if (layoutParams.getSpanIndex() == 0) { //means left one in 2 columns
	                outRect.right = 0;
	            }
	        }
	}
}
