/*
 * Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
 * The app supplies the image loading: the picker hands each cell's image path and view to it.
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
