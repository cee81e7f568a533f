/*
 * Consumes the tagged items of AppsLoadOnSubscribe and forwards each list to the model's
 * callbacks. Completion reports onLoadFinished. An error reports onAppsUpdated(null) instead,
 * since RxJava ends a stream with either onError or onCompleted, not both.
 */
package com.free.launcher3d;

import java.util.List;

import rx.Observer;

class AppsLoadSubscriber
    implements Observer<Object>
{

    AppsLoadSubscriber(LauncherModel launchermodel)
    {
        model = launchermodel;
    }

    public void onCompleted()
    {
        model.callbacks.onLoadFinished();
    }

    public void onError(Throwable throwable)
    {
        model.callbacks.onAppsUpdated(null);
    }

    public void onNext(Object obj)
    {
        // each item is {type, list}: 1 = apps from the database, 2 = queried apps
        Object aobj[] = (Object[])obj;
        int i = ((Integer)aobj[0]).intValue();
        List list = (List)aobj[1];
        // Tags other than 1 and 2 match no case and are ignored.
        switch(i)
        {
        case 1:
            model.callbacks.onAppsLoaded(list);
            break;

        case 2:
            model.callbacks.onAppsUpdated(list);
            break;
        }
    }

    final LauncherModel model;
}
