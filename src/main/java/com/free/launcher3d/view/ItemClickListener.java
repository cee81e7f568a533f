/*
 * Click handler for a ShortcutAdapter item that forwards to the adapter's listener. While the
 * adapter is in editing mode a plain click is reported as a long click, otherwise as a click; with
 * no listener it does nothing.
 */
package com.free.launcher3d.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    final ShortcutViewHolder holder;
    final ShortcutAdapter adapter;

    ItemClickListener(ShortcutAdapter adapter,ShortcutViewHolder holder){
		this.adapter=adapter;
		this.holder=holder;
		
		
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener!=null){
			if(adapter.editing){
				  if (adapter.listener != null) {
	                    adapter.listener.onItemLongClick(holder);
	                }
			}else{
				adapter.listener.onItemClick(holder);
			}
		}
	}

}
