/*
 * Turns the download manager's result for one config file into a listener outcome: the saved file
 * is parsed by ConfigParser into a ConfigBean and passed to onConfigLoaded, or else
 * onConfigFailure is called. The owner supplies both the listener and the URL. Every callback path
 * ends by removing the owner's download record, and only the success path then deletes the file.
 */
package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback.CancelledException;
import com.free.launcher3d.bean.ConfigBean;
import com.free.launcher3d.utils.ConfigParser;

import java.io.File;

/**
 * Handles the config download. Every path cancels by the downloader's config URL, so the record
 * does not stay behind.
 */
class ConfigCallback extends RequestCallBack {

    /**
     * The listener is read from the owner at each callback rather than copied, so whichever
     * listener is set when the download ends is the one notified.
     */
    final ConfigDownloader owner;

    ConfigCallback(ConfigDownloader downloader) {
        owner = downloader;
    }

    @Override
    public void onSuccess(Object result) {
        onFileDownloaded((File) result);
    }

    /**
     * A file that is missing and a file that parses to null both count as failure.
     */
    public void onFileDownloaded(File file) {
        super.onSuccess(file);
        if (owner.listener != null) {
            if (!file.exists())
                owner.listener.onConfigFailure();
            else {
                ConfigBean configBean = ConfigParser.parseConfig(file.getAbsolutePath());
                if (configBean != null)
                    owner.listener.onConfigLoaded(configBean);
                else
                    owner.listener.onConfigFailure();
            }
        }

        owner.cancelDownload(owner.url);
        if (file != null && file.exists())
            file.delete();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        super.onCancelled(cex);
        if (owner.listener != null)
            owner.listener.onConfigFailure();
        owner.cancelDownload(owner.url);
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        if (owner.listener != null)
            owner.listener.onConfigFailure();
        owner.cancelDownload(owner.url);
    }

}
