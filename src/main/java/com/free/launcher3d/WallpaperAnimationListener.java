/*
 * Shows the activity's animation image while an animation runs. When the animation ends, it hides
 * the image, releases its bitmap and clears the activity's animating flag.
 */
package com.free.launcher3d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

class WallpaperAnimationListener implements Animation.AnimationListener {
    final WallpaperActivity activity;

    WallpaperAnimationListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.animationImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        this.activity.animationImage.setVisibility(View.INVISIBLE);

        Drawable drawable = this.activity.animationImage.getDrawable();
        // Only a BitmapDrawable is detached and recycled; any other drawable stays on the view.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            // detach the drawable first so the bitmap can be recycled safely
            this.activity.animationImage.setImageDrawable(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        // The flag is cleared on every end, after the bitmap has been released, whatever type the
        // drawable was.
        this.activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
