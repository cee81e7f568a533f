/*
 * Opens LiveWallpaperDetailActivity when a wallpaper icon is tapped, passing the theme at the
 * holder's position in the layout's themes list as the "WallpaperBean" extra.
 */
package com.free.launcher3d.view;

import android.content.Intent;
import android.view.View;

import com.free.launcher3d.LiveWallpaperDetailActivity;

class OpenDetailClickListener implements View.OnClickListener {
    final WallpaperViewHolder2 holder;
    final ClocksAdapter adapter;
    OpenDetailClickListener(WallpaperViewHolder2 holder, ClocksAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the layout reached through the holder's adapter, not from the
        // clicked view.
        Intent intent = new Intent(holder.adapter.layout.getContext(), LiveWallpaperDetailActivity.class);
        intent.putExtra("WallpaperBean", holder.adapter.layout.themes.get(holder.position));
        holder.adapter.layout.getContext().startActivity(intent);
    }
}
