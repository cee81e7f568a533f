/*
 * Keeps the activity's page indicator on the page that getPageIndex reports. While scrolling it
 * sets the page only when it differs from the current one, whereas a scroll start sets it
 * unconditionally.
 */
package com.free.launcher3d;

import com.free.launcher3d.view.ObservableScrollView;
import com.free.launcher3d.view.ScrollCallback;

class ThemeDetailScrollListener implements ScrollCallback {
    final ThemeDetailActivity activity;

    ThemeDetailScrollListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt) {
        int page = this.activity.getPageIndex();
        if (this.activity.pageIndicator.getCurrentPage() != page) {
            this.activity.pageIndicator.setCurrentPage(page, false);
        }
    }

    @Override
    public void onScrollStart() {
        int page = this.activity.getPageIndex();
        this.activity.pageIndicator.setCurrentPage(page, false);
    }
}
