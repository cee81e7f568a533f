package com.free.launcher3d;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Pick from the device": opens the system's image picker; the chosen picture comes back to
 * WallpaperLocalActivity.onActivityResult under request code 1.
 */
class PickClickListener implements View.OnClickListener {
    final WallpaperLocalActivity activity;

    PickClickListener(WallpaperLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Setting both data and the image MIME type limits the picker to images in external
        // storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }
}
