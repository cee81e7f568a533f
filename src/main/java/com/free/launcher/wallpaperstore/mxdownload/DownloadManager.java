package com.free.launcher.wallpaperstore.mxdownload;

import com.free.launcher3d.utils.DbHolder;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's file downloader: one download per url, fetched over HTTP by xUtils into the given
 * path, with a record per url in the launcher's database (DbHolder) until the caller removes it.
 * The callbacks run on the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final List<DownloadInfo> downloads = new ArrayList<>();

    private DownloadManager() {
        try {
            List<DownloadInfo> saved = DbHolder.db.selector(DownloadInfo.class).findAll();
            if (saved != null) {
                downloads.addAll(saved);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The record of the url, or null when there is none.
     */
    public synchronized DownloadInfo findDownloadInfo(String url) {
        for (DownloadInfo info : downloads) {
            if (info.getUrl() != null && info.getUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Downloads url into savePath (a file path), reporting to callback. A download of the same url
     * that still runs is stopped first, silently, and its record reused.
     */
    public synchronized void startDownload(String url, String fileName, String savePath,
                                            boolean autoResume, boolean autoRename,
                                            RequestCallBack<File> callback) throws DbException {
        DownloadInfo info = findDownloadInfo(url);
        if (info != null) {
            stop(info);
        } else {
            info = new DownloadInfo();
            info.setUrl(url);
            downloads.add(info);
        }
        info.setFileName(fileName);
        info.setFileSavePath(savePath);
        info.setAutoResume(autoResume);
        info.setAutoRename(autoRename);
        info.setProgress(0);
        info.setFileLength(0);
        info.setState(DownloadInfo.WAITING);
        DbHolder.db.saveOrUpdate(info);

        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoResume(autoResume);
        params.setAutoRename(autoRename);
        params.setCancelFast(true);
        ManagerCallback managerCallback = new ManagerCallback(info, callback);
        info.managerCallback = managerCallback;
        info.handler = x.http().get(params, managerCallback);
    }

    /**
     * Stops the download if it still runs (its callback hears nothing more) and deletes its record.
     */
    public synchronized void removeDownload(DownloadInfo info) throws DbException {
        stop(info);
        downloads.remove(info);
        DbHolder.db.delete(info);
    }

    private void stop(DownloadInfo info) {
        if (info.managerCallback != null) {
            info.managerCallback.detached = true;
            info.managerCallback = null;
        }
        if (info.handler != null) {
            if (!info.handler.isCancelled()) {
                info.handler.cancel();
            }
            info.handler = null;
        }
    }

    /**
     * Keeps the record up to date and passes the events on to the caller's callback, unless the
     * download was stopped or removed meanwhile.
     */
    class ManagerCallback implements Callback.ProgressCallback<File> {
        final DownloadInfo info;
        final RequestCallBack<File> callback;
        boolean detached = false;

        ManagerCallback(DownloadInfo info, RequestCallBack<File> callback) {
            this.info = info;
            this.callback = callback;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            if (!detached) {
                info.setState(DownloadInfo.LOADING);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (detached || !isDownloading) {
                return;
            }
            info.setFileLength(total);
            info.setProgress(current);
            if (callback != null) {
                callback.onLoading(total, current);
            }
        }

        @Override
        public void onSuccess(File result) {
            if (detached) {
                return;
            }
            info.setState(DownloadInfo.FINISHED);
            info.setProgress(result.length());
            info.setFileLength(result.length());
            save();
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (detached) {
                return;
            }
            info.setState(DownloadInfo.ERROR);
            save();
            if (callback != null) {
                callback.onError(ex, isOnCallback);
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
            if (detached) {
                return;
            }
            info.setState(DownloadInfo.STOPPED);
            save();
            if (callback != null) {
                callback.onCancelled(cex);
            }
        }

        @Override
        public void onFinished() {
            if (!detached) {
                info.handler = null;
                info.managerCallback = null;
            }
        }

        private void save() {
            try {
                DbHolder.db.saveOrUpdate(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
