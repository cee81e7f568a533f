/*
 * Holds the icon, title and card views of one wallpaper grid cell. A click on the icon opens the
 * detail screen for that cell's theme.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;

class WallpaperViewHolder2 extends RecyclerView.ViewHolder {
    final ClocksAdapter adapter;
    CardView card;
    ImageView icon;
    /**
     * Index into the layout's themes list that the click listener reads when it fires; it starts
     * at 0.
     */
    int position = 0;
    TextView title;

    public WallpaperViewHolder2(ClocksAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = (ImageView) itemView.findViewById(R.id.wallpapericon_imgView);
        this.title = (TextView) itemView.findViewById(R.id.wallpaper_title);
        this.card = (CardView) itemView.findViewById(R.id.card_view_wallpaper_picker2);
        // Only the icon reacts to clicks; the card and title do not.
        this.icon.setOnClickListener(new OpenDetailClickListener(this, adapter));
    }
}
