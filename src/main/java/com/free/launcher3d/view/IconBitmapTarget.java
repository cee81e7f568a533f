/*
 * Glide target that puts a loaded bitmap into a wallpaper cover and then builds a palette from it
 * in the background, so PaletteColorListener can tint the holder's card.
 */
package com.free.launcher3d.view;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class IconBitmapTarget extends BitmapImageViewTarget {
    final IconsAdapter adapter;
    final IconViewHolder holder;
    
    IconBitmapTarget(IconsAdapter adapter, ImageView view, IconViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        this.onBitmapReady(resource, glideAnimation);
    }
    
    public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // The super call sets the bitmap on the ImageView first. Palette generation then runs
        // asynchronously and only colors the surrounding card.
        super.onResourceReady(bitmap, glideAnimation);
        Palette.from(bitmap).generate(new PaletteColorListener(this));
    }
}
