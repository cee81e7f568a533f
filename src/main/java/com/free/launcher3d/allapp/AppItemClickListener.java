/*
 * List item click handler registered on AppsActivity's app list; its onItemClick has an empty body
 * and takes no action.
 */
package com.free.launcher3d.allapp;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppsActivity activity;

    AppItemClickListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int point, long arg3) {
    }
}
