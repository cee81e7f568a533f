/*
 * Holds the image, card and label views of one wallpaper item, plus the adapter position it was
 * last bound to. A click on the image opens the detail screen through
 * WallpaperDetailClickListener, which reads that position. WallpapersAdapter therefore sets the
 * position on each bind.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;

class WallpaperViewHolder extends RecyclerView.ViewHolder {
    final WallpapersAdapter adapter;
    ImageView image;
    CardView card;
    TextView label;
    /**
     * Stays 0 until the first bind sets it.
     */
    int position = 0;

    public WallpaperViewHolder(WallpapersAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.image = (ImageView) itemView.findViewById(R.id.iv_wallpaper);
        this.card = (CardView) itemView.findViewById(R.id.card_wallpaper);
        this.label = (TextView) itemView.findViewById(R.id.tv_wallpaper_label);
        this.image.setOnClickListener(new WallpaperDetailClickListener(this, adapter));
    }
}
