/*
 * Holds one menu row's title and its two icon slots, found by id, plus the position last bound.
 * Creating a holder attaches an ItemClickListener to the row, so a click resolves its item through
 * that position.
 */
package com.free.launcher3d.popwindows;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;

class MenuViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView leftIcon;
    ImageView rightIcon;
    /**
     * Set by bindItem; it is 0 until the row is first bound.
     */
    int position = 0;

    final MenuAdapter adapter;
    public MenuViewHolder(MenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView)itemView.findViewById(R.id.title);
        leftIcon = (ImageView)itemView.findViewById(R.id.left_icon);
        rightIcon = (ImageView)itemView.findViewById(R.id.right_icon);

        itemView.setOnClickListener(new ItemClickListener(this, adapter));
    }
}
