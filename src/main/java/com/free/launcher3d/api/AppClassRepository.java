package com.free.launcher3d.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.free.launcher3d.LauncherApplication;
import com.free.launcher3d.bean.AppClassBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Looks up the category ("class") of installed apps. The category is the one the package
 * declares to the system (ApplicationInfo.category); packages without one are left out.
 */
public class AppClassRepository {

    /**
     * @param packageNames package names joined with commas; empty entries are skipped
     * @return one list with a bean per categorised package, read on the io thread and delivered on
     * the main thread
     */
    public static Observable<List<AppClassBean>> queryAppClasses(final String packageNames) {
        return Observable.create(new Observable.OnSubscribe<List<AppClassBean>>() {
            @Override
            public void call(Subscriber<? super List<AppClassBean>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    subscriber.onNext(readClasses(LauncherApplication.getInstance(), packageNames));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    static List<AppClassBean> readClasses(Context context, String packageNames) {
        List<AppClassBean> result = new ArrayList<AppClassBean>();
        if (packageNames == null || Build.VERSION.SDK_INT < 26) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (String packageName : packageNames.split(",")) {
            packageName = packageName.trim();
            if (packageName.length() == 0) {
                continue;
            }
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if (info.category == ApplicationInfo.CATEGORY_UNDEFINED) {
                continue;
            }
            CharSequence title = ApplicationInfo.getCategoryTitle(context, info.category);
            AppClassBean bean = new AppClassBean();
            bean.packageName = packageName;
            bean.appClass = title != null ? title.toString() : String.valueOf(info.category);
            result.add(bean);
        }
        return result;
    }
}
