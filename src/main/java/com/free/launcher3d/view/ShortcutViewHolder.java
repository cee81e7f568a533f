/*
 * Holds the title, icon and badge views of one ShortcutAdapter cell, together with the shortcut it
 * shows and the owning adapter; the views are looked up by id once, when the holder is created,
 * and are reused on every later bind.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;
import com.free.launcher3d.bean.Shortcuticon;

public class ShortcutViewHolder extends ViewHolder {

    TextView title;

    ImageView icon;

    ImageView badge;
    
    Shortcuticon shortcut;
    
    final ShortcutAdapter adapter;

    ShortcutViewHolder(ShortcutAdapter adapter, View itemView) {
        super(itemView);
        this.adapter=adapter;
        title = (TextView) itemView.findViewById(R.id.title);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        badge = (ImageView) itemView.findViewById(R.id.badge);

    }
}
