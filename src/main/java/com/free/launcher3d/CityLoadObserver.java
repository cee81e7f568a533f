/*
 * Receives the area list loaded for CityEditorActivity. A non-empty list makes the activity's list
 * view visible and is handed to its adapter, while an error or a null or empty list switches the
 * adapter to mode 2.
 */
package com.free.launcher3d;

import android.view.View;

import com.free.launcher3d.bean.AreaBean;

import java.util.List;

import rx.Observer;

class CityLoadObserver implements Observer<List<AreaBean>> {
    final CityEditorActivity activity;

    CityLoadObserver(CityEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (this.activity.listAdapter != null) {
            this.activity.listAdapter.setMode(2);
        }
    }

    @Override
    public void onNext(List<AreaBean> data) {
        // Skips the update entirely when either view has already been cleared on the activity.
        if (this.activity.listView == null || this.activity.listAdapter == null) {
            return;
        }
        if (data != null && data.size() > 0) {
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.listAdapter.setAreas(data);
        } else {
            this.activity.listAdapter.setMode(2);
        }
    }
}
