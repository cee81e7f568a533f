/*
 * Starts an asynchronous crop on the first click only, showing the saving dialog before the crop
 * begins.
 */
package com.free.launcher3d;

import android.view.View;

class WallpaperDetailCropStartListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;

    WallpaperDetailCropStartListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // cropReady is set before the crop starts and is never cleared here, so further clicks do
        // nothing while it stays true.
        if (!this.activity.cropReady) {
            this.activity.cropReady = true;
            this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.dialog_saving));
            this.activity.progressDialog.show();
            this.activity.cropImageView.getCroppedImageAsync();
        }
    }
}
