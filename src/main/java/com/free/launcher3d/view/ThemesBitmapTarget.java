/*
 * Glide bitmap target for theme thumbnails: it shows the bitmap in the ImageView as the base
 * target does, then runs Palette extraction asynchronously and passes the result to
 * ThemesPaletteCallback to colour the surrounding card.
 */
package com.free.launcher3d.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ThemesBitmapTarget extends BitmapImageViewTarget{
	final ThemesAdapter adapter;
	final ThemesViewHolder holder;
	ThemesBitmapTarget(ThemesAdapter adapter,ImageView view,ThemesViewHolder holder){
		super(view);
		this.adapter=adapter;
		this.holder=holder;
		
	}
	  @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
          showBitmap(resource, glideAnimation);
      }

      public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
          // Showing the bitmap first means the thumbnail appears before the colours are ready.
          super.onResourceReady(bitmap, glideAnimation);

          android.support.v7.graphics.Palette.from(bitmap).generate(new ThemesPaletteCallback(this));
      }

}
