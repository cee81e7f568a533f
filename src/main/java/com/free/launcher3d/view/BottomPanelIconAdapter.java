/*
 * Links gestures on the bottom panel's RecyclerView to actions. A tap passes the item's shortcut
 * to ShorcutIconUtils, along with the panel's recycler view. A long press starts a drag through
 * the given ItemTouchHelper.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class BottomPanelIconAdapter extends GestureItemTouchListener {
    final BottomPanelLayout layout;
    final ItemTouchHelper itemTouchHelper;


    BottomPanelIconAdapter(BottomPanelLayout layout, RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        super(recyclerView);
        this.layout = layout;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // The cast assumes every holder in this list is a ShortcutIconViewHolder.
        ShortcutIconViewHolder tmp = (ShortcutIconViewHolder) viewHolder;
        ShorcutIconUtils.getInstance(layout.getContext().getApplicationContext()).onShortcutClick(layout.recyclerView, tmp.shortcut);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
}
