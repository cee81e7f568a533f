/*
 * Feeds every change of the search box text into AppsActivity.filterApps and hides the activity's
 * search layout on each change; the before and after callbacks do nothing.
 */
package com.free.launcher3d.allapp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final AppsActivity activity;

    SearchTextWatcher(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        this.activity.searchLayout.setVisibility(View.GONE);
        this.activity.filterApps(arg0.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
