/*
 * Serves WallpaperActivity's prebuilt pageViews to a ViewPager, using each view itself as its page
 * key and the matching tabTitles entry as its title. Returning POSITION_NONE makes the pager drop
 * and re-add every page on each data change.
 */
package com.free.launcher3d;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class WallpaperPagerAdapter extends PagerAdapter {
    final WallpaperActivity activity;

    public WallpaperPagerAdapter(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs at least as many entries as pageViews, or this index throws.
        return this.activity.tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup arg1, int i) {
        arg1.addView(this.activity.pageViews.get(i));
        return this.activity.pageViews.get(i);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if (this.activity.pageViews != null && this.activity.pageViews.size() > 0) {
            return this.activity.pageViews.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object arg0) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView((View) arg2);
    }
}
