package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.StoragePaths;
import com.free.launcher3d.utils.Md5Util;

import java.io.File;

/**
 * Fetches one numbered wallpaper list file and reports the parsed entries through a
 * WallpaperCallback to the listener.
 */
public class WallpaperDownloader {
    ThemeLoadListener listener;

    public WallpaperDownloader(ThemeLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the manager's record for the URL when there is one. Database errors are printed and
     * swallowed.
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
     * The index is appended to the file name, so index 5 requests wallpaper5.xml.
     */
    public void downloadWallpaper(int index) {
        String url = StoreServer.url("wallpaper" + index + ".xml");
        startDownload(url);
    }

    void startDownload(String urlStr) {
        // Named by the time in milliseconds and the list's URL, so lists fetched in the same
        // millisecond (the store's pages start together) don't share a file. An existing file with
        // the same name is deleted before the download starts.
        String fileName = System.currentTimeMillis() + "_" + Md5Util.stringMd5(urlStr) + ".xml";
        String targetPath = StoragePaths.getBaseDirPath();
        try {
            File file = new File(targetPath, fileName);
            if (file.exists())
                file.delete();
            DownloadManager.getInstance().startDownload(urlStr, fileName, targetPath + fileName, false, false, new WallpaperCallback(this, urlStr));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
