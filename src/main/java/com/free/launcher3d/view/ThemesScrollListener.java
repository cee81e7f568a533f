/*
 * Requests the next themes page when a scroll ends near the bottom of the staggered grid, but only
 * if the most recent scroll step moved downward.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView.OnScrollListener;

class ThemesScrollListener extends OnScrollListener{
	final ThemesLayout layout;
    /**
     * Set from the sign of the latest dy in onScrolled: true after a downward step, false after an
     * upward or zero one; the end-of-list test happens in onScrollStateChanged.
     */
    boolean atBottom = false;

    ThemesScrollListener(ThemesLayout layout){
    	super();
    	this.layout=layout;
    }
	 @Override
     public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
         StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

         if (newState == RecyclerView.SCROLL_STATE_IDLE) {
             int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
             // For example, with 20 items the page loads once the largest last-visible index
             // across spans reaches 16.
             if (layout.maxOf(lastVisibleItems) >= layoutManager.getItemCount() - 4 && atBottom) {
                 layout.loadNextPage();
             }
         }
     }

	  @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);

          if (dy > 0){
              atBottom = true;
          }else{
              atBottom = false;
          }
      }

}
