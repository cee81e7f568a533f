/*
 * Download callback for a theme file started from ThemeDetailActivity. Every outcome except
 * progress dismisses the activity's progress dialog. On success, the file path is saved into the
 * wallpaper bean and the database, and the theme is broadcast only if the file's MD5 equals the
 * bean's expected MD5. Cancellation and error both pass the bean's origin URL to cancelDownload,
 * and progress updates set the dialog text to a whole percentage.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.os.Bundle;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.Md5Util;

import java.io.File;

class ThemeDownloadCallback extends RequestCallBack<File> {
    final ThemeDetailActivity activity;

    ThemeDownloadCallback(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File fileInfo) {
        this.onDownloadSuccess(fileInfo);
    }

    public void onDownloadSuccess(File fileInfo) {
        super.onSuccess(fileInfo);
        ThemeDetailActivity activity = this.activity;
        activity.progressDialog.dismiss();
        try {
            // The path is saved before the MD5 check, so the bean records the file even when the
            // check fails and no broadcast follows.
            this.activity.wallpaperBean.setFile(fileInfo.getAbsolutePath());
            DbHolder.db.saveOrUpdate(this.activity.wallpaperBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (fileInfo.exists()) {
            String md5 = Md5Util.fileMd5(fileInfo);
            // The broadcast is sent only on a match; a missing file or a differing digest ends the
            // callback silently once the dialog has closed.
            if (md5.equals(this.activity.wallpaperBean.getMd5())) {
                Intent intent = new Intent("com.free.launcher3d.receivers.WallPaperChangedReceiver");
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 4);
                mBundle.putString("themePath", this.activity.wallpaperBean.getFile());
                mBundle.putString("md5", this.activity.wallpaperBean.getMd5());
                mBundle.putString("pkg", this.activity.wallpaperBean.getPkg());
                intent.putExtras(mBundle);
                // Sent to this package only, to the launcher's own receiver.
                intent.setPackage(this.activity.getPackageName());
                this.activity.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        super.onCancelled(cancelledException);
        ThemeDetailActivity activity = this.activity;
        activity.progressDialog.dismiss();
        this.activity.cancelDownload(this.activity.wallpaperBean.getUrLOrigin());
    }

    @Override
    public void onLoading(long total, long current) {
        super.onLoading(total, current);
        // total must be nonzero, since long division by zero throws; integer division truncates,
        // so 512 of 2048 bytes gives 25 and 2047 of 2048 gives 99.
        long percent = current * 100 / total;
        this.activity.progressDialog.setProgressText(String.valueOf(percent) + "%");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        ThemeDetailActivity activity = this.activity;
        activity.progressDialog.dismiss();
        this.activity.cancelDownload(this.activity.wallpaperBean.getUrLOrigin());
    }
}
