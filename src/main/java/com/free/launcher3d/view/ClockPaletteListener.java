/*
 * Colours the CardView that directly holds the clock icon with the palette's vibrant colour, or
 * white when the palette has none. The cast requires the icon's parent to be a CardView.
 */
package com.free.launcher3d.view;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;

class ClockPaletteListener implements Palette.PaletteAsyncListener {
    final ClockImageTarget target;

    ClockPaletteListener(ClockImageTarget target) {
        this.target = target;
    }

    @Override
    public void onGenerated(Palette palette) {
        ((CardView) target.holder.icon.getParent()).setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff")));
    }
}
