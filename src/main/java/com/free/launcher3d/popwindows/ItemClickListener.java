/*
 * Click handler that each MenuViewHolder attaches to its row. It looks up the row's item through
 * the holder's last bound position at click time and hands it to the layout's item-click listener,
 * when one is set.
 */
package com.free.launcher3d.popwindows;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MenuViewHolder holder;
    final MenuAdapter adapter;
    ItemClickListener(MenuViewHolder holder, MenuAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Null until setMenuClickListener is called; until then clicks do nothing.
        if(holder.adapter.layout.itemClickListener != null) {
            holder.adapter.layout.itemClickListener.onItemClick(holder.adapter.layout.items.get(holder.position));
        }
    }
}
