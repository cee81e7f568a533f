package com.free.launcher3d;

import com.free.launcher3d.bean.AreaBean;

import java.util.List;

import rx.j;

class CityAreaLoader implements j<List<AreaBean>>{
    final CityEditorActivity activity;
    final String cityName;

    CityAreaLoader(CityEditorActivity activity1, String name) {
        activity = activity1;
        cityName = name;
    }

    @Override
    public void a(rx.u<? super List<AreaBean>> subscriber) {
        if (!subscriber.b()) {
            subscriber.a(activity.searchAreas(cityName));
            subscriber.r_();
        }
    }
}
