/*
 * Holds the thumbnail, title and card views of one wallpaper row and attaches the thumbnail's
 * click handler.
 */
package com.free.launcher3d;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WallpaperViewHolder extends  ViewHolder{
    ImageView thumbnail;
    TextView title;
    CardView card;
    /**
     * Index of the row last bound to this holder, set by bindViewHolder; the click handler uses it
     * to find the wallpaper.
     */
    int position = 0;
    final WallpaperLocalAdapter adapter;

    public WallpaperViewHolder(WallpaperLocalAdapter adapter1,View v) {
        super(v);
        adapter = adapter1;
        thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        card = (CardView)v.findViewById(R.id.card_wallpaper);
        title = (TextView) v.findViewById(R.id.wallpaper_title);

        // Only the thumbnail reacts to taps, not the whole card.
        thumbnail.setOnClickListener(new WallpaperItemClickListener(this, adapter1));
    }
}
