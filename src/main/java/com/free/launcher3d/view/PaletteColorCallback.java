/*
 * Tints a live wallpaper card with the Palette's vibrant colour, falling back to white when none
 * is found; the image's direct parent must be a CardView.
 */
package com.free.launcher3d.view;

import android.graphics.Color;
import android.support.v7.widget.CardView;

class PaletteColorCallback implements android.support.v7.graphics.Palette.PaletteAsyncListener{
	final ColoredBitmapTarget target;
	PaletteColorCallback(ColoredBitmapTarget target){
		this.target=target;
	}
	 @Override
     public void onGenerated(android.support.v7.graphics.Palette palette) {
         ((CardView) target.holder.image.getParent())
                 .setCardBackgroundColor(palette.getVibrantColor(Color.parseColor("#ffffff")));
     }

}
