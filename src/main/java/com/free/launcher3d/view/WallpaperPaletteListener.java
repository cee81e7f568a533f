/*
 * Tints the CardView that directly holds the wallpaper image with the palette's vibrant colour, or
 * white when the palette finds none. The cast requires the image's parent to be a CardView.
 */
package com.free.launcher3d.view;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;

class WallpaperPaletteListener implements Palette.PaletteAsyncListener {
    final WallpaperImageTarget target;

    WallpaperPaletteListener(WallpaperImageTarget target) {
        this.target = target;
    }

    @Override
    public void onGenerated(Palette palette) {
        //设置动态背景颜色
        ((CardView) target.holder.image.getParent()).setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff")));
    }
}
