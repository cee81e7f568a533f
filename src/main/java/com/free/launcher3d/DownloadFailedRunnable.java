/*
 * Shows the short download_failed toast; DownloadRunnable posts it with runOnUiThread when no
 * downloaded file exists.
 */
package com.free.launcher3d;

import android.widget.Toast;

class DownloadFailedRunnable
    implements Runnable
{

    DownloadFailedRunnable(DownloadRunnable downloadrunnable)
    {
        task = downloadrunnable;
    }

    public void run()
    {
        Toast.makeText(task.parent.activity, task.parent.activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
    }

    final DownloadRunnable task;
}
