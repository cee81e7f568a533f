/*
 * Source of the app-loading stream. It queries launchable apps and runs first-time setup if
 * AppPrefs says it is pending. It then emits the database list tagged 1, when that list is not
 * null, before the queried list tagged 2, and completes.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.AppUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class AppsLoadOnSubscribe
    implements Observable.OnSubscribe<Object>
{

    AppsLoadOnSubscribe(LauncherModel launchermodel)
    {
        model = launchermodel;
    }

    public void call(Subscriber<? super Object> subscriber)
    {
        if(!subscriber.isUnsubscribed())
        {
            List list = AppUtils.queryLaunchableApps(LauncherApplication.getInstance());
            // A null or empty query result is thrown as an exception before anything is emitted.
            if(list == null || list.size() <= 0)
                throw new IllegalStateException("error get apps");
            if(AppPrefs.isFirstAppsLoad())
            {
                model.handleFirstLoad(list);
                AppPrefs.setFirstAppsLoadDone();
            }
            List<AppInfo> list1 = LauncherModel.loadAllFromDb();
            if(list1 != null)
                subscriber.onNext(new Object[] {
                    Integer.valueOf(1), list1
                });
            subscriber.onNext(new Object[] {
                Integer.valueOf(2), list
            });
            subscriber.onCompleted();
        }
    }

    final LauncherModel model;
}
