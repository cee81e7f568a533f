/*
 * Click handler that closes ThemeDetailActivity by calling finish.
 */
package com.free.launcher3d;

import android.view.View;

class ThemeDetailBackListener implements View.OnClickListener {
    final ThemeDetailActivity activity;

    ThemeDetailBackListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
