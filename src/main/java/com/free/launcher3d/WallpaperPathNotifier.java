/*
 * After a cropped wallpaper is saved, tells the launcher's receiver the new file path and closes
 * the crop screen.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;

class WallpaperPathNotifier implements Runnable {
    final CropSaveTask host;
    final File wallpaperFile;

    WallpaperPathNotifier(CropSaveTask host, File wallpaperFile1) {
        this.host = host;
        wallpaperFile = wallpaperFile1;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.free.launcher3d.receivers.WallPaperChangedReceiver");
        Bundle args = new Bundle();
        args.putInt("type", 6);
        // Type 6 marks this message; the receiver must read the path under this exact key,
        // "wallpaerPath".
        args.putString("wallpaerPath", wallpaperFile.getAbsolutePath());
        intent.putExtras(args);
        // Sent to this package only, to the launcher's own receiver.
        intent.setPackage(host.owner.activity.getPackageName());
        host.owner.activity.sendBroadcast(intent);
        // The broadcast comes first because the activity is the sender; then the crop flag is
        // reset, the dialog closed and the activity finished.
        host.owner.activity.cropReady = false;
        host.owner.activity.progressDialog.dismiss();
        host.owner.activity.finish();
    }
}
