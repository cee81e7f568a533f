package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.StoragePaths;

import java.io.File;

/**
 * Fetches one numbered theme list file and passes its parsed entries to the listener via a
 * ThemeCallback.
 */
public class ThemeDownloader {
    ThemeLoadListener listener;

    public ThemeDownloader(ThemeLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the manager's record for the URL. A missing record is a no-op, and a database error is
     * only printed.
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
     * The index is appended to the file name, so index 0 requests theme0.xml.
     */
    public void downloadTheme(int index) {
        String url = "https://raw.githubusercontent.com/example-user/Wallpaper/master/app/src/main/res/xml/theme" + index + ".xml";
        startDownload(url);
    }

    void startDownload(String urlStr) {
        // Timestamp-in-milliseconds name, so repeated requests normally get separate files. A file
        // already at that path is removed first.
        String fileName = System.currentTimeMillis() + ".xml";
        String targetPath = StoragePaths.getBaseDirPath();
        try {
            File file = new File(targetPath, fileName);
            if (file.exists())
                file.delete();
            DownloadManager.getInstance().startDownload2(urlStr, fileName, targetPath + fileName, false, false, new ThemeCallback(this, urlStr));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
