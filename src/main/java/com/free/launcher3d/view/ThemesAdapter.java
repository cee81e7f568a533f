/*
 * RecyclerView adapter over the themes list of a ThemesLayout. Every position uses the single item
 * type, and cells are inflated from wallpaper_item. Each thumbnail is loaded by Glide as a bitmap
 * into a ThemesBitmapTarget, which then tints the card.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.free.launcher3d.R;

class ThemesAdapter extends Adapter{
	
private static final int THEME_ITEM_TYPE=2;
final ThemesLayout layout;

 ThemesAdapter(ThemesLayout layout){
		super();
		this.layout=layout;
	}

@Override
public void onBindViewHolder(ViewHolder holder, int position) {
    bindHolder((ThemesViewHolder) holder, position);
}

@Override
public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
}

public ThemesViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemView = null;
    switch (viewType) {
        case THEME_ITEM_TYPE:
            itemView = LayoutInflater.from(layout.getContext())
                    .inflate(R.layout.wallpaper_item, parent, false);
            break;
    }
    return new ThemesViewHolder(this, itemView);
}

public void bindHolder(ThemesViewHolder holder, int position) {
    
    switch (holder.getItemViewType()) {
        case THEME_ITEM_TYPE:
            ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
            imageParams.width = layout.displayMetrics.widthPixels / 2;
            // Height keeps a 9:14 width-to-height ratio; on a screen 720 pixels wide the image is
            // 360 by 560.
            imageParams.height = (int) (imageParams.width * 14f / 9f);
            holder.image.setLayoutParams(imageParams);
          holder.position=position;
           // Theme cells never show the title view.
           holder.title.setVisibility(View.GONE);
            // Using the application context ties the Glide request to the application rather than
            // to this layout's context.
            Glide.with(layout.getContext().getApplicationContext())
                    .load(layout.themes.get(position).getThumbnail())
                    .asBitmap()
                    .into(new ThemesBitmapTarget(this,holder.image,holder));

            break;
       
    }
}

public int getItemViewType(int position) {

  
        return THEME_ITEM_TYPE;
    
}


public int getItemCount() {
    return layout.themes.size();
 
}


}
