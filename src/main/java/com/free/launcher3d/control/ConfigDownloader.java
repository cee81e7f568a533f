package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.StoragePaths;
import com.free.launcher3d.utils.Md5Util;

import java.io.File;

/**
 * Fetches one config file (the theme config unless another is named) and hands it to a
 * ConfigCallback, which reports through onConfigLoaded or onConfigFailure.
 */
public class ConfigDownloader {
    ConfigLoadListener listener;
    final String url;

    public ConfigDownloader(ConfigLoadListener listener) {
        this(listener, "config_theme.xml");
    }

    public ConfigDownloader(ConfigLoadListener listener, String configFileName) {
        this.listener = listener;
        this.url = StoreServer.url(configFileName);
    }

    public void downloadConfig() {
        // Named by the time in milliseconds and the list's URL, so lists fetched in the same
        // millisecond (the store's pages start together) don't share a file. An existing file with
        // the same name is deleted before the download starts.
        String fileName = System.currentTimeMillis() + "_" + Md5Util.stringMd5(url) + ".xml";
        String targetPath = StoragePaths.getBaseDirPath();
        try {
            File file = new File(targetPath, fileName);
            if (file.exists())
                file.delete();
            DownloadManager.getInstance().startDownload(url, fileName, targetPath + fileName, false, false, new ConfigCallback(this));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the manager's record for the URL if one exists. A database error is logged and
     * otherwise ignored.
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

}
