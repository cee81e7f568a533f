/*
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper), which no
 * registry here serves. "l" is the name the launcher was compiled against for the result of a crop
 * (CropResult); b() is the cropped bitmap.
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;

public class l {

    private final Bitmap bitmap;

    l(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The cropped part of the shown bitmap, or null when nothing was shown. */
    public Bitmap b() {
        return bitmap;
    }
}
