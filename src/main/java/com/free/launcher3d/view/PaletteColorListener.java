/*
 * Colors the CardView around a wallpaper cover with the palette's vibrant color once generation
 * finishes, falling back to white when the bitmap yields no vibrant swatch.
 */
package com.free.launcher3d.view;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;

class PaletteColorListener implements Palette.PaletteAsyncListener {
    final IconBitmapTarget target;
    
    PaletteColorListener(IconBitmapTarget target) {
        this.target = target;
    }
    
    @Override
    public void onGenerated(Palette palette) {
        ((CardView) target.holder.cover.getParent())
                .setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff")));
    }
}
