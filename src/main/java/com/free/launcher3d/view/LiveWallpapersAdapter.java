/*
 * RecyclerView adapter over the wallpapers list of a LiveWallpapersLayout. Every position has the
 * single item type, so each cell is inflated from wallpaper_item and sized to half the screen
 * width. Glide then fills it with the wallpaper's image through a ColoredBitmapTarget, which later
 * tints the card from the bitmap's colours.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;

class LiveWallpapersAdapter extends Adapter{
	
private static final int WALLPAPER_ITEM_TYPE=2;
final LiveWallpapersLayout layout;

 LiveWallpapersAdapter(LiveWallpapersLayout layout){
		super();
		this.layout=layout;
	}

@Override
public void onBindViewHolder(ViewHolder holder, int position) {
    bindHolder((LiveWallpaperViewHolder) holder, position);
}

@Override
public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
}

public LiveWallpaperViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemView = null;
    switch (viewType) {
        case WALLPAPER_ITEM_TYPE:
            itemView = LayoutInflater.from(layout.getContext())
                    .inflate(R.layout.wallpaper_item, parent, false);
            break;
    }
    return new LiveWallpaperViewHolder(this, itemView);
}

public void bindHolder(LiveWallpaperViewHolder holder, final int position) {
    
    switch (holder.getItemViewType()) {
        case WALLPAPER_ITEM_TYPE:
        	
    

            ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
            imageParams.width = layout.displayMetrics.widthPixels / 2;
            // Height keeps a 9:14 width-to-height ratio; on a screen 1080 pixels wide the image is
            // 540 by 840.
            imageParams.height = (int) (imageParams.width * 14f / 9f);
            holder.image.setLayoutParams(imageParams);
          // Recorded so the holder's click listener can look up the wallpaper it shows.
          holder.position=position;
            // Entries of type 0 hide the title view; other types make it visible without changing
            // its text.
            if(layout.wallpapers.get(position).getType()==0){
            	holder.title.setVisibility(View.GONE);
            }
            else
            	holder.title.setVisibility(View.VISIBLE);
            Glide.with(layout.getContext())
                    .load(layout.wallpapers.get(position).getUrLs())
                    .asBitmap()
                    .into(new ColoredBitmapTarget(this,holder.image,holder));

            break;
       
    }
}

public int getItemViewType(int position) {

  
        return WALLPAPER_ITEM_TYPE;
    
}


public int getItemCount() {
    return layout.wallpapers.size();
 
}


}
