package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.StoragePaths;

import java.io.File;

/**
 * Fetches one numbered live-wallpaper list file and passes the parsed entries to the listener
 * through a LiveWallpaperCallback.
 */
public class LiveWallpaperDownloader {
    ThemeLoadListener listener;

    public LiveWallpaperDownloader(ThemeLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the download manager's record for this URL. A URL with no record is ignored, and a
     * database error is only logged.
     */
    void cancelDownload(String url) {
        DownloadInfo downloadInfo = DownloadManager.getInstance().findDownloadInfo(url);
        if (downloadInfo != null) {
            try {
                DownloadManager.getInstance().removeDownload(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is appended directly to the file name, so index 2 requests wallpaper_live2.xml.
     */
    public void downloadLiveWallpaper(int index) {
        String url = "https://raw.githubusercontent.com/example-user/Wallpaper/master/app/src/main/res/xml/wallpaper_live" + index + ".xml";
        startDownload(url);
    }

    void startDownload(String urlStr) {
        // Files are named by the current time in milliseconds. Two calls in the same millisecond
        // share a name, and any leftover file of that name is deleted first.
        String fileName = System.currentTimeMillis() + ".xml";
        String targetPath = StoragePaths.getBaseDirPath();
        try {
            File file = new File(targetPath, fileName);
            if (file.exists())
                file.delete();
            DownloadManager.getInstance().startDownload2(urlStr, fileName, targetPath + fileName, false, false, new LiveWallpaperCallback(this, urlStr));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
