/*
 * ItemTouchHelper callback that reorders and removes items of a RecyclerView adapter, which must
 * also implement ItemListProvider, because moves and swipes edit the list returned by getItems
 * directly. Grid layouts allow dragging in all four directions with no swipe, while other layouts
 * allow vertical drag and horizontal swipe-to-remove. When a drag or swipe ends, clearView
 * persists the new order for a ShortcutAdapter or a ShortcutIconAdapter.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;

import java.util.Collections;

public class DragSortCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback{
    Adapter adapter;

    /**
     * When true, position 0 can never be a drop target and swiping is turned off.
     */
    boolean pinFirst = true;

    boolean dragEnabled = true;

    public DragSortCallback(Adapter adapter,boolean dragEnabled,boolean pinFirst) {
        this.adapter = adapter;
        this.dragEnabled = dragEnabled;
        this.pinFirst = pinFirst;
    }

  
		@Override
		public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {

		    int dragFlags;
		    int swipeFlags;
		    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
		        dragFlags = 15; // up, down, left and right
		        swipeFlags = 0;
		    } else {
		        dragFlags = 3; // up and down
		        swipeFlags = 48; // start and end
		    }

		    return makeMovementFlags(dragFlags, swipeFlags);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {

		    int from = viewHolder.getAdapterPosition();
		    int to = target.getAdapterPosition();

		    //pin first item, can not drop to this position!
		    if (pinFirst && to == 0) return false;

		    // Adjacent swaps move the dragged item one slot at a time, so the items in between
		    // shift by one; for example, moving from 2 to 5 swaps (2,3), (3,4) and (4,5), which
		    // leaves the old items 3 to 5 at positions 2 to 4.
		    if (from < to) {
		        for (int i = from; i < to; i++) {
		            Collections.swap(((ItemListProvider) adapter).getItems(), i, i + 1);
		        }
		    } else {
		        for (int i = from; i > to; i--) {
		            Collections.swap(((ItemListProvider) adapter).getItems(), i, i - 1);
		        }
		    }

		    adapter.notifyItemMoved(from,to);
		    return true;
		}

		@Override
		public void onSwiped(ViewHolder viewHolder, int direction) {
		    int pos = viewHolder.getAdapterPosition();
		    adapter.notifyItemRemoved(pos);

		    ((ItemListProvider)adapter).getItems().remove(pos);


		}

		@Override
		public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
			super.onSelectedChanged(viewHolder, actionState);
		}

		@Override
		public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			if(adapter!=null&&adapter instanceof ShortcutAdapter)
			((ShortcutAdapter)adapter).saveOrder();
			else if(adapter!=null&&adapter instanceof ShortcutIconAdapter)
				((ShortcutIconAdapter)adapter).saveOrder();
		}

		@Override
	    public boolean isItemViewSwipeEnabled() {
	        return !pinFirst;
	    }

	    @Override
	    public boolean isLongPressDragEnabled() {
	        return dragEnabled;
	    }
}
