package com.free.launcher.wallpaperstore.mxdownload;

import org.xutils.common.Callback;

/**
 * What a DownloadManager download reports, on the main thread: the progress, then the saved file
 * (T is File) or the error or the cancellation. Subclasses override what they need and call up;
 * the base does nothing.
 */
public class RequestCallBack<T> {

    public void onSuccess(T result) {
    }

    /**
     * total is the file's length in bytes (0 or less while it is unknown), current the bytes
     * received so far.
     */
    public void onLoading(long total, long current) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onCancelled(Callback.CancelledException cex) {
    }
}
