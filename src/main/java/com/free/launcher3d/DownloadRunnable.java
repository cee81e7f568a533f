/*
 * Runs on its own thread. It downloads the bean's urLs through the activity and posts a success or
 * failure runnable to the UI thread. It then clears downloadFinished so another tap can start a
 * download.
 */
package com.free.launcher3d;

import java.io.File;

class DownloadRunnable
    implements Runnable
{

    DownloadRunnable(DownloadClickListener downloadclicklistener)
    {
        parent = downloadclicklistener;
    }

    public void run()
    {
        File file = parent.activity.downloadToFile(parent.activity.wallpaperBean.getUrLs());
        if(file != null && file.exists())
            parent.activity.runOnUiThread(new DownloadSuccessRunnable(this, file));
        else
            parent.activity.runOnUiThread(new DownloadFailedRunnable(this));
        parent.activity.downloadFinished = false;
    }

    final DownloadClickListener parent;
}
