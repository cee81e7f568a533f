/*
 * Glide target for a wallpaper preview. It shows the loaded bitmap in the holder's image view,
 * then builds a Palette from the same bitmap asynchronously. WallpaperPaletteListener then
 * recolours the card around the image.
 */
package com.free.launcher3d.view;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class WallpaperImageTarget extends BitmapImageViewTarget {
    final WallpapersAdapter adapter;
    final WallpaperViewHolder holder;

    WallpaperImageTarget(WallpapersAdapter adapter, ImageView view, WallpaperViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        onBitmapReady(resource, glideAnimation);
    }

    public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // The superclass is called directly, because calling onResourceReady here would loop back
        // into this method.
        super.onResourceReady(bitmap, animation);
        Palette.from(bitmap).generate(new WallpaperPaletteListener(this));
    }
}
