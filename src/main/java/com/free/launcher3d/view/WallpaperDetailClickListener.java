/*
 * Opens WallpaperDetailActivity for the wallpaper shown in the clicked holder and passes it under
 * the extra key WallpaperBean. The item is read from the holder's stored position at click time,
 * so a recycled holder opens whatever it was last bound to.
 */
package com.free.launcher3d.view;

import android.content.Intent;
import android.view.View;

import com.free.launcher3d.WallpaperDetailActivity;

class WallpaperDetailClickListener implements View.OnClickListener {
    final WallpaperViewHolder holder;
    final WallpapersAdapter adapter;

    WallpaperDetailClickListener(WallpaperViewHolder holder, WallpapersAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.layout.getContext(), WallpaperDetailActivity.class);
        intent.putExtra("WallpaperBean", holder.adapter.layout.wallpapers.get(holder.position));
        holder.adapter.layout.getContext().startActivity(intent);
    }
}
