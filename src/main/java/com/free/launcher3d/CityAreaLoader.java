/*
 * Runs a city-name search when an RxJava subscriber subscribes, emitting the activity's
 * searchAreas result once and then completing.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AreaBean;

import java.util.List;

import rx.Observable;

class CityAreaLoader implements Observable.OnSubscribe<List<AreaBean>>{
    final CityEditorActivity activity;
    final String cityName;

    CityAreaLoader(CityEditorActivity activity1, String name) {
        activity = activity1;
        cityName = name;
    }

    @Override
    public void call(rx.Subscriber<? super List<AreaBean>> subscriber) {
        // If the subscriber has already unsubscribed, no search is run.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(activity.searchAreas(cityName));
            subscriber.onCompleted();
        }
    }
}
