/*
 * Reports a failed wallpaper save: shows a short toast, resets the crop flag and closes the
 * progress dialog, while the crop screen stays open.
 */
package com.free.launcher3d;

import android.widget.Toast;

class WallpaperToastNotifier implements Runnable {
    final CropSaveTask host;

    WallpaperToastNotifier(CropSaveTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        Toast.makeText(host.owner.activity.getApplicationContext(), host.owner.activity.getResources().getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show();
        host.owner.activity.cropReady = false;
        host.owner.activity.progressDialog.dismiss();
    }
}
