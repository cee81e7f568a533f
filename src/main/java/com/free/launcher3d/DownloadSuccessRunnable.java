/*
 * Built with the finished DownloadRunnable and the saved file. run() sends the file as a stream in
 * an ACTION_SEND chooser, started from the task's parent activity and titled by
 * wallpaper_share_text.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares the downloaded preview picture through the system's share chooser.
 */
class DownloadSuccessRunnable implements Runnable {

    DownloadSuccessRunnable(DownloadRunnable downloadrunnable, File file) {
        task = downloadrunnable;
        this.file = file;
    }

    public void run() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The type is always JPEG, whatever the file holds.
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        task.parent.activity.startActivity(Intent.createChooser(share,
                task.parent.activity.getString(R.string.wallpaper_share_text)));
    }

    final DownloadRunnable task;
    final File file;
}
