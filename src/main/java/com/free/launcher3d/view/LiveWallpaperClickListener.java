/*
 * Opens LiveWallpaperDetailActivity for the tapped wallpaper and passes the matching entry from
 * the layout's wallpapers list as the "WallpaperBean" extra.
 */
package com.free.launcher3d.view;

import android.content.Intent;
import android.view.View;

import com.free.launcher3d.LiveWallpaperDetailActivity;

 class LiveWallpaperClickListener implements View.OnClickListener {
	 final LiveWallpaperViewHolder holder;
	 final LiveWallpapersAdapter adapter;
     LiveWallpaperClickListener(LiveWallpaperViewHolder holder,LiveWallpapersAdapter adapter){
		 this.holder=holder;
		 this.adapter=adapter;
	 }
	 @Override
     public void onClick(View v) {
         Intent intent = new Intent(holder.adapter.layout.getContext(), LiveWallpaperDetailActivity.class);
         // holder.position is set in bindHolder and read at click time, so a recycled holder opens
         // the wallpaper it currently shows.
         intent.putExtra("WallpaperBean", holder.adapter.layout.wallpapers.get(holder.position));
         holder.adapter.layout.getContext().startActivity(intent);
     }
}
