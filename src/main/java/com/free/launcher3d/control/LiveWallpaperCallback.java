/*
 * Handles the download of one live wallpaper list. On success the saved file is parsed by
 * ConfigParser.parseLiveWallpapers and the list goes to onThemesLoaded; a missing file, a null
 * parse, a cancellation or an error all call onFailure instead. Each path then removes the
 * download record kept under this callback's URL, and success also deletes the file.
 */
package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.ConfigParser;

import java.io.File;
import java.util.List;

class LiveWallpaperCallback extends RequestCallBack {

    final LiveWallpaperDownloader owner;
    /**
     * The URL this download started with. The owner keeps no URL because each index builds its
     * own, so record removal must use this copy.
     */
    final String url;

    LiveWallpaperCallback(LiveWallpaperDownloader downloader, String url) {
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
            if (!file.exists())
                owner.listener.onFailure();
            else {
                List<WallpaperThemeBean> list = ConfigParser.parseLiveWallpapers(file.getAbsolutePath());
                if (list != null)
                    owner.listener.onThemesLoaded(list);
                else
                    owner.listener.onFailure();
            }
        }
        owner.cancelDownload(url);
        if (file != null && file.exists())
            file.delete();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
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
