/*
 * Handles events of a wallpaper download for LiveWallpaperDetailActivity. Success shows the
 * wallpaper fragment and records the wallpaper in the database. Cancellation and errors both
 * dismiss the progress dialog, bring back the button bar and call cancelDownload with the bean's
 * urLOrigin. Progress updates the dialog text as a percentage.
 */
package com.free.launcher3d;

import android.view.View;

import com.free.launcher.wallpaperstore.mxdownload.RequestCallBack;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.DbHolder;

import java.io.File;

class DownloadCallback extends RequestCallBack
{

    DownloadCallback(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onSuccess(Object obj)
    {
        onFileDownloaded((File)obj);
    }

    public void onFileDownloaded(File file)
    {
        super.onSuccess(file);
        activity.showWallpaperFragment(file);
        try
        {
            // The bean is saved only when no row has the same urLs, so one wallpaper downloaded
            // twice is stored once. A DbException is printed and swallowed; by then the fragment
            // is already shown.
            if(DbHolder.db.selector(WallpaperThemeBean.class).where("urLs", "=", activity.wallpaperBean.getUrLs()).findFirst() == null)
            {
                activity.wallpaperBean.setFile(activity.wallpaperFile.getAbsolutePath());
                DbHolder.db.saveBindingId(activity.wallpaperBean);
            }
        }
        catch(DbException dbexception)
        {
            dbexception.printStackTrace();
        }
    }

    public void onCancelled(Callback.CancelledException cancelledexception)
    {
        super.onCancelled(cancelledexception);
        activity.progressDialog.dismiss();
        activity.buttonBar.setVisibility(View.VISIBLE);
        activity.cancelDownload(activity.wallpaperBean.getUrLOrigin());
    }

    public void onLoading(long l, long l1)
    {
        super.onLoading(l, l1);
        // The formula treats l as the total and l1 as the amount so far. For example, 500 of 2000
        // gives 100*500/2000 = 25, shown as "25%".
        long l2 = (100L * l1) / l;
        activity.progressDialog.setProgressText(l2 + "%");
    }

    public void onError(Throwable throwable, boolean flag)
    {
        super.onError(throwable, flag);
        activity.progressDialog.dismiss();
        activity.buttonBar.setVisibility(View.VISIBLE);
        activity.cancelDownload(activity.wallpaperBean.getUrLOrigin());
    }

    final LiveWallpaperDetailActivity activity;
}
