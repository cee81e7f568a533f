/*
 * Glide bitmap target for live wallpaper thumbnails: it shows the decoded bitmap in the ImageView
 * as the base target would, then asks Palette to extract colours asynchronously and hands the
 * result to PaletteColorCallback, which tints the enclosing card.
 */
package com.free.launcher3d.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ColoredBitmapTarget extends BitmapImageViewTarget{
	final LiveWallpapersAdapter adapter;
	final LiveWallpaperViewHolder holder;
	ColoredBitmapTarget(LiveWallpapersAdapter adapter,ImageView view,LiveWallpaperViewHolder holder){
		super(view);
		this.adapter=adapter;
		this.holder=holder;
		
	}
	  @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
          showBitmap(resource, glideAnimation);
      }

      public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
          // Showing the bitmap first lets the image appear before colour extraction finishes.
          super.onResourceReady(bitmap, glideAnimation);

          android.support.v7.graphics.Palette.from(bitmap).generate(new PaletteColorCallback(this));
      }

}
