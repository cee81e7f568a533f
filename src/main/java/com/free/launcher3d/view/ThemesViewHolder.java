/*
 * Holds the image, title and card views of one theme cell and the position it was last bound to,
 * which ThemesAdapter.bindHolder updates.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.R;

class ThemesViewHolder extends ViewHolder {

	 public ImageView image;
	 public TextView title;
	 int position=0;
 public CardView card;

 public ThemesViewHolder(final ThemesAdapter adapter,View itemView) {
     super(itemView);
    this.adapter=adapter;
     image = (ImageView) itemView.findViewById(R.id.image);
     title = (TextView) itemView.findViewById(R.id.wallpaper_title);
     card = (CardView) itemView.findViewById(R.id.card);
     // The detail click listener is attached once per holder and receives both the holder and the
     // adapter.
     image.setOnClickListener(new ThemeDetailClickListener(this,adapter));
 }
 final ThemesAdapter adapter;
 
 
 
}
