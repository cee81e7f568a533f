/*
 * Receives one theme list download. The file is parsed with ConfigParser.parseThemes and the
 * entries go to onThemesLoaded; onFailure is called when the file is gone or the parse gives null,
 * and also on cancel or error. Listener calls are skipped when the owner has no listener, but
 * record removal under the stored URL still runs on every path.
 */
package com.free.launcher3d.control;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback.CancelledException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.ConfigParser;

import java.io.File;
import java.util.List;

class ThemeCallback extends RequestCallBack {

    final ThemeDownloader owner;
    /**
     * The URL of this download, which may carry any list prefix the owner was built with; it is
     * used to find the record to remove.
     */
    final String url;

    ThemeCallback(ThemeDownloader downloader, String url) {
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
                List<WallpaperThemeBean> list = ConfigParser.parseThemes(file.getAbsolutePath());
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
