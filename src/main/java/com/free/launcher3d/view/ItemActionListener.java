/*
 * Callbacks for tapping or long-pressing an item identified by its ViewHolder.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView.ViewHolder;

public interface ItemActionListener {
    void onItemClick(ViewHolder holder);
    void onItemLongClick(ViewHolder holder);
}
