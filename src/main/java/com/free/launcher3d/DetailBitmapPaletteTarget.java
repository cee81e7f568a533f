/*
 * Glide target that puts a loaded bitmap into the thumbnail ImageView and then tints the
 * surrounding card from the picture's colors. After the bitmap is shown, a Palette is generated in
 * the background. DetailPaletteCardListener receives the palette along with this target and
 * reaches the card through the stored view holder.
 */
package com.free.launcher3d;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.PaletteAsyncListener;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DetailBitmapPaletteTarget extends BitmapImageViewTarget{
    final WallpaperLocalAdapter adapter;
    final WallpaperViewHolder holder;

    DetailBitmapPaletteTarget(WallpaperLocalAdapter adapter1, ImageView view, WallpaperViewHolder holder) {
        super(view);
        this.adapter = adapter1;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        applyBitmap(bitmap, glideAnimation);
    }

    public void applyBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // The image is shown first, so it appears without waiting for palette extraction.
        super.onResourceReady(bitmap, glideAnimation);
        PaletteAsyncListener p = new DetailPaletteCardListener(this);
        Palette.from(bitmap).generate(p);
    }
}
