/*
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper), which no
 * registry here serves. "o" is the name the launcher was compiled against for the listener of an
 * asynchronous crop (OnCropImageCompleteListener): a(view, result) runs on the main thread.
 */
package com.theartofdev.edmodo.cropper;

public interface o {

    void a(CropImageView view, l result);
}
