/*
 * On click, runs prepareWallpaper and, only when that returns true, broadcasts the theme's file
 * path, MD5 and package with type 4. The extras match those ThemeDownloadCallback sends after a
 * verified download, so both paths deliver the same payload to the same receiver action.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ThemeDetailShareListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    ThemeDetailShareListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean ret = this.activity.prepareWallpaper();
        if (ret) {
            Intent intent = new Intent("com.free.launcher3d.receivers.WallPaperChangedReceiver");
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 4);
            mBundle.putString("themePath", this.activity.wallpaperBean.getFile());
            mBundle.putString("md5", this.activity.wallpaperBean.getMd5());
            mBundle.putString("pkg", this.activity.wallpaperBean.getPkg());
            intent.putExtras(mBundle);
            // Sent to this package only, to the launcher's own receiver.
            intent.setPackage(this.activity.getPackageName());
            this.activity.sendBroadcast(intent);
        }
    }
}
