/*
 * Completes one wallpaper list download. ConfigParser.parseWallpapers reads the saved file, a
 * non-null list is delivered through onThemesLoaded, and any other result becomes onFailure.
 * Cancellation and errors also report onFailure. In all cases the download record for the stored
 * URL is removed, and after success the file itself is deleted.
 */
package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback.CancelledException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.ConfigParser;

import java.io.File;
import java.util.List;

class WallpaperCallback extends RequestCallBack {

    final WallpaperDownloader owner;
    final String url;

    WallpaperCallback(WallpaperDownloader downloader, String url) {
        owner = downloader;
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        onFileDownloaded((File) result);
    }

    public void onFileDownloaded(File file) {
        super.onSuccess(file);
        if (owner.listener != null) {
            if (!file.exists()) {
                owner.listener.onFailure();
            } else {
                List<WallpaperThemeBean> list = ConfigParser.parseWallpapers(file.getAbsolutePath());
                if (list != null)
                    owner.listener.onThemesLoaded(list);
                else
                    owner.listener.onFailure();
            }
        }
        // Removal comes after the listener call, so the parsed list has been delivered before the
        // record and then the file go away.
        owner.cancelDownload(url);
        if (file != null && file.exists())
            file.delete();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        super.onCancelled(cex);
        if (owner.listener != null)
            owner.listener.onFailure();
        owner.cancelDownload(url);
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        if (owner.listener != null)
            owner.listener.onFailure();
        owner.cancelDownload(url);
    }

}
