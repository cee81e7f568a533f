/*
 * Tints a local wallpaper card once its palette is ready; the thumbnail's direct parent has to be
 * a CardView for the cast to succeed.
 */
package com.free.launcher3d;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.PaletteAsyncListener;
import android.support.v7.widget.CardView;

class LocalPaletteCardListener implements PaletteAsyncListener {
    final LocalBitmapPaletteTarget target;

    LocalPaletteCardListener(LocalBitmapPaletteTarget target) {
        this.target = target;
    }

    @Override
    public void onGenerated(Palette palette) {
        CardView card = (CardView)target.holder.thumbnail.getParent();
        // White is used when the picture yields no vibrant swatch.
        card.setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff" )));
    }
}
