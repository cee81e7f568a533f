/*
 * Opens ThemeDetailActivity for the theme shown in the clicked holder and passes it under the
 * extra key WallpaperBean. The theme is looked up at click time from the holder's stored position,
 * so it follows whatever the holder was last bound to.
 */
package com.free.launcher3d.view;

import android.content.Intent;
import android.view.View;

import com.free.launcher3d.ThemeDetailActivity;

class ThemeDetailClickListener implements View.OnClickListener {
    final ThemesViewHolder holder;
    final ThemesAdapter adapter;

    ThemeDetailClickListener(ThemesViewHolder holder, ThemesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.layout.getContext(), ThemeDetailActivity.class);
        intent.putExtra("WallpaperBean", holder.adapter.layout.themes.get(holder.position));
        holder.adapter.layout.getContext().startActivity(intent);
    }
}
