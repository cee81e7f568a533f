/*
 * Holds the cover, title and card views of one icons grid item, plus the adapter position last
 * bound to it, which WallpaperClickListener reads to open the matching entry.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;

class IconViewHolder extends RecyclerView.ViewHolder {
    final IconsAdapter adapter;
    ImageView cover;
    TextView title;
    CardView card;
    /**
     * IconsAdapter sets this on each bind. Holders are recycled, so clicks must read it rather
     * than a position captured at creation.
     */
    int position = 0;
    
    public IconViewHolder(IconsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.cover = (ImageView)view.findViewById(R.id.wallpaper_cover);
        this.title = (TextView)view.findViewById(R.id.title);
        this.card = (CardView)view.findViewById(R.id.cardLayout);
        this.cover.setOnClickListener(new WallpaperClickListener(this, adapter));
    }
}
