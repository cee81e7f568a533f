/*
 * Reacts to the outcome of a wallpaper download for the detail screen. A success shows the
 * downloaded file. A cancel or an error closes the progress dialog, shows the buttons again and
 * cancels the download for the wallpaper's original URL.
 */
package com.free.launcher3d;

import android.view.View;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;

import java.io.File;

class WallpaperDownloadCallback extends RequestCallBack {
    final WallpaperDetailActivity activity;

    WallpaperDownloadCallback(WallpaperDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onSuccess(Object value) {
        // The result value is expected to be the downloaded File; any other type would fail this
        // cast.
        onFileReady((File)value);
    }

    public void onFileReady(File file) {
        super.onSuccess(file);
        activity.showImageFile(file);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        super.onCancelled(cex);
        activity.progressDialog.dismiss();
        activity.buttonContainer.setVisibility(View.VISIBLE);
        activity.cancelDownload(activity.wallpaperBean.getUrLOrigin());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.progressDialog.dismiss();
        activity.buttonContainer.setVisibility(View.VISIBLE);
        activity.cancelDownload(activity.wallpaperBean.getUrLOrigin());

    }
}
