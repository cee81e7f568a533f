package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.DownloadInfo;
import com.free.launcher.wallpaperstore.mxdownload.DownloadManager;
import org.xutils.ex.DbException;
import com.free.launcher3d.StoragePaths;

import java.io.File;

/**
 * Fetches the single theme-config file and hands it to a ConfigCallback, which reports through
 * onConfigLoaded or onFailure2.
 */
public class ConfigDownloader {
    ConfigLoadListener listener;

    public ConfigDownloader(ConfigLoadListener listener) {
        this.listener = listener;
    }

    public void downloadConfig() {
        String url = "https://raw.githubusercontent.com/example-user/Wallpaper/master/app/src/main/res/xml/config_theme.xml";
        // Millisecond-timestamp file name in the base directory. An existing file with the same
        // name is deleted before the download starts.
        String fileName = System.currentTimeMillis() + ".xml";
        String targetPath = StoragePaths.getBaseDirPath();
        try {
            File file = new File(targetPath, fileName);
            if (file.exists())
                file.delete();
            DownloadManager.getInstance().startDownload2(url, fileName, targetPath + fileName, false, false, new ConfigCallback(this));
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
