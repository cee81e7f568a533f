/*
 * Emits a single Boolean from WeatherDbUtils.copyWeatherDbIfMissing, called with the activity's
 * application context, then completes. A subscriber that has already unsubscribed gets nothing,
 * and the copy is not attempted.
 */
package com.free.launcher3d;

import com.free.launcher3d.weather.WeatherDbUtils;

import rx.Observable;
import rx.Subscriber;

class ContextCheckSubscriber
    implements Observable.OnSubscribe<Boolean>
{

    ContextCheckSubscriber(CityEditorActivity cityeditoractivity)
    {
        activity = cityeditoractivity;
    }

    public void call(Subscriber<? super Boolean> subscriber)
    {
        if(!subscriber.isUnsubscribed())
        {
            subscriber.onNext(Boolean.valueOf(WeatherDbUtils.copyWeatherDbIfMissing(activity.getApplicationContext())));
            subscriber.onCompleted();
        }
    }

    final CityEditorActivity activity;
}
