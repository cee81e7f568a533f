package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback.CancelledException;
import com.free.launcher3d.bean.ConfigBean;
import com.free.launcher3d.utils.ConfigParser;

import java.io.File;

/**
 * Handles the config download. It holds no URL of its own, so every path cancels by the fixed
 * config URL. That URL must match the one ConfigDownloader requests, or the record stays behind.
 */
class ConfigCallback extends RequestCallBack {

    final ConfigDownloader owner;

    ConfigCallback(ConfigDownloader downloader) {
        owner = downloader;
    }

    @Override
    public void onSuccess(Object result) {
        onFileDownloaded((File) result);
    }

    /**
     * A null ConfigBean from the parser counts as failure. Without a listener, parsing is skipped,
     * but the record is still removed and the file deleted.
     */
    public void onFileDownloaded(File file) {
        super.onSuccess(file);
        if (owner.listener != null) {
            if (!file.exists())
                owner.listener.onFailure2();
            ConfigBean configBean = ConfigParser.parseConfig(file.getAbsolutePath());
            if (configBean != null)
                owner.listener.onConfigLoaded(configBean);
            else
                owner.listener.onFailure2();
        }

        owner.cancelDownload("https://raw.githubusercontent.com/example-user/Wallpaper/master/app/src/main/res/xml/config_theme.xml");
        if (file != null && file.exists())
            file.delete();
    }

    /**
     * Reports failure and drops the record. The downloaded file, if any, is left in place.
     */
    @Override
    public void onCancelled(CancelledException cex) {
        super.onCancelled(cex);
        if (owner.listener != null)
            owner.listener.onFailure2();
        owner.cancelDownload("https://raw.githubusercontent.com/example-user/Wallpaper/master/app/src/main/res/xml/config_theme.xml");
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        if (owner.listener != null)
            owner.listener.onFailure2();
        owner.cancelDownload("https://raw.githubusercontent.com/example-user/Wallpaper/master/app/src/main/res/xml/config_theme.xml");
    }

}
