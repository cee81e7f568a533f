/*
 * Holds the title and icon views of one shortcut icon cell, along with the Shortcuticon it shows,
 * which ShortcutIconAdapter sets on each bind; the views are looked up by id once, when the holder
 * is created.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;
import com.free.launcher3d.bean.Shortcuticon;

class ShortcutIconViewHolder extends ViewHolder {

	 TextView title;

	    ImageView icon;

	    Shortcuticon shortcut;
	    
	    final ShortcutIconAdapter adapter;
	ShortcutIconViewHolder(ShortcutIconAdapter adapter, View itemView) {
        super(itemView);
        this.adapter=adapter;
        title = (TextView) itemView.findViewById(R.id.title);
        icon = (ImageView) itemView.findViewById(R.id.icon);

	}

}
