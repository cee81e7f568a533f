/*
 * When the cropper calls a, this starts a new thread that runs CropSaveTask with the received
 * object, so the saving work leaves the calling thread.
 */
package com.free.launcher3d;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.l;
import com.theartofdev.edmodo.cropper.o;

class CropCompleteListener implements o {
    final WallpaperDetailActivity activity;

    CropCompleteListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(CropImageView view, l result) {
        Thread thread = new Thread(new CropSaveTask(this, result));
        thread.start();
    }
}
