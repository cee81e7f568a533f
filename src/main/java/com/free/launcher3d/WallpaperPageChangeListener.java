package com.free.launcher3d;

import android.support.v4.view.bn;

import com.free.launcher3d.control.ConfigLoadListener;

class WallpaperPageChangeListener implements bn {
    final WallpaperActivity activity;

    WallpaperPageChangeListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every entry in pageViews must implement ConfigLoadListener, or this cast throws
     * ClassCastException.
     */
    @Override
    public void b(int position) {
        ((ConfigLoadListener) this.activity.pageViews.get(position)).onStart();
    }
}
