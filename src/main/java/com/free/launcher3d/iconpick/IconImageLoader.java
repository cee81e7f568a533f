package com.free.launcher3d.iconpick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.common.ImageLoader;

/**
 * Loads the thumbnails of the image picker with Glide. The picker's own screen is passed in as
 * context, so the loads follow its lifecycle and not that of the paused ThemePickActivity.
 */
class IconImageLoader implements ImageLoader {
    final ThemePickActivity activity;

    IconImageLoader(ThemePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context != null ? context : activity.getApplicationContext())
                .load(path)
                .centerCrop()
                .into(imageView);
    }
}
