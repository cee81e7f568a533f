/*
 * Opens LiveWallpaperDetailActivity for the tapped cover, passing the icons entry at the holder's
 * bound position as the WallpaperBean extra. Reading holder.position at click time keeps the right
 * entry after the holder is recycled.
 */
package com.free.launcher3d.view;

import android.content.Intent;
import android.view.View;

import com.free.launcher3d.LiveWallpaperDetailActivity;

class WallpaperClickListener implements View.OnClickListener {
    final IconViewHolder holder;
    final IconsAdapter adapter;

    WallpaperClickListener(IconViewHolder holder, IconsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(this.holder.adapter.layout.getContext(),
                LiveWallpaperDetailActivity.class);
        in.putExtra("WallpaperBean",
                this.holder.adapter.layout.icons.get(this.holder.position));
        this.holder.adapter.layout.getContext().startActivity(in);
    }
}
