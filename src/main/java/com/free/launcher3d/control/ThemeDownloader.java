package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.StoragePaths;
import com.free.launcher3d.utils.Md5Util;

import java.io.File;

/**
 * Fetches one numbered theme list file (or another list of the same format, named by its prefix)
 * and passes its parsed entries to the listener via a ThemeCallback.
 */
public class ThemeDownloader {
    ThemeLoadListener listener;
    final String listPrefix;

    public ThemeDownloader(ThemeLoadListener listener) {
        this(listener, "theme");
    }

    public ThemeDownloader(ThemeLoadListener listener, String listPrefix) {
        this.listener = listener;
        this.listPrefix = listPrefix;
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
        String url = StoreServer.url(listPrefix + index + ".xml");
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
            DownloadManager.getInstance().startDownload(urlStr, fileName, targetPath + fileName, false, false, new ThemeCallback(this, urlStr));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
