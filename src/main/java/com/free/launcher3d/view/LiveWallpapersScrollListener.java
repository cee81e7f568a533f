/*
 * Loads the next wallpaper page when a downward scroll comes to rest near the end of the staggered
 * grid. onScrolled records whether the latest scroll step moved down, and onScrollStateChanged
 * checks that flag once the list is idle.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView.OnScrollListener;

class LiveWallpapersScrollListener extends OnScrollListener{
	final LiveWallpapersLayout layout;
    boolean scrollingDown = false;

    LiveWallpapersScrollListener(LiveWallpapersLayout layout){
    	super();
    	this.layout=layout;
    }
	 @Override
     public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
         StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

         if (newState == RecyclerView.SCROLL_STATE_IDLE) {
             int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
             // The last visible item is the largest index across all spans; with 40 items, the
             // next page loads once any span shows index 36 or later after a downward scroll.
             if (layout.maxOf(lastVisibleItems) >= layoutManager.getItemCount() - 4 && scrollingDown) {
                 layout.loadNextPage();
             }
         }
     }

	  @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);

          if (dy > 0){
              scrollingDown = true;
          }else{
              scrollingDown = false;
          }
      }

}
