/*
 * Long-click handler for a ShortcutAdapter item: it switches the adapter into editing mode,
 * deselects every other position, then reports the long click to the adapter's listener.
 */
package com.free.launcher3d.view;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final ShortcutViewHolder holder;
    final ShortcutAdapter adapter;

	ItemLongClickListener(ShortcutAdapter adapter,ShortcutViewHolder holder){
		this.adapter=adapter;
		this.holder=holder;
		
	}
	@Override
	public boolean onLongClick(View v) {
		if(!adapter.editing){
		      adapter.editing = true;
			}
			for (int i = 0; i < adapter.shortcuts.size(); i++) {
	            if (holder.getAdapterPosition() != i) {
	            	adapter.deselectItem(i);
	            }
	        }

	        if (adapter.listener != null) {
	        	adapter.listener.onItemLongClick(holder);
	        }
			// Returning true consumes the long press, so the view does not also fire a click.
			return true;
	}

}
