/*
 * Reacts only to page selection, calling onStart on the page view at the selected index. Every
 * entry in pageViews must implement ConfigLoadListener, or the cast throws ClassCastException.
 */
package com.free.launcher3d;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.free.launcher3d.control.ConfigLoadListener;

class WallpaperPageChangeListener implements OnPageChangeListener {
    final WallpaperActivity activity;

    WallpaperPageChangeListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((ConfigLoadListener) this.activity.pageViews.get(position)).onStart();
    }
}
