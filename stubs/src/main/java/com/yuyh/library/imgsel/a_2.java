/*
 * Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
 * "a_2" is the name the launcher was compiled against for its entry point (ISNav): a() is the
 * single instance, a(loader) sets the app's image loader, a(activity, config, requestCode) opens
 * the picker (ui.ISListActivity). The picked paths come back to the activity's onActivityResult
 * as the string list extra "result".
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.d.b_2;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class a_2 {

    private static a_2 instance;

    private ImageLoader imageLoader;

    public static a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Opens the picker for a result; a(ImageLoader) must have been called first. */
    public void a(Activity activity, b_2 config, int requestCode) {
        if (imageLoader == null) {
            throw new IllegalStateException("no ImageLoader: call a(ImageLoader) first");
        }
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
