/*
 * Holds the image, title and card views of one live wallpaper grid cell, plus the position it was
 * last bound to.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;

class LiveWallpaperViewHolder extends ViewHolder {

	public ImageView image;
 public TextView title;
 /**
  * Starts at 0 and is overwritten by LiveWallpapersAdapter.bindHolder; the click listener reads
  * it.
  */
 int position=0;
 public CardView card;

 public LiveWallpaperViewHolder(final LiveWallpapersAdapter adapter,View itemView) {
     super(itemView);
    this.adapter=adapter;
     image = (ImageView) itemView.findViewById(R.id.image);
     title = (TextView) itemView.findViewById(R.id.wallpaper_title);
     card = (CardView) itemView.findViewById(R.id.card);
     // One listener is attached per holder when it is created, not on each bind.
     image.setOnClickListener(new LiveWallpaperClickListener(this,adapter));
 }
 final LiveWallpapersAdapter adapter;
 
 
 
}
