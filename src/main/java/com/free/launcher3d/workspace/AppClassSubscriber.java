/*
 * Receives the app-class list that FolderIcon.syncPackages requests from the repository and writes
 * that list, or the error's text, to standard output; completion does nothing.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.bean.AppClassBean;

import java.util.List;

import rx.Subscriber;

class AppClassSubscriber extends Subscriber<List<AppClassBean>> {
    final FolderIcon folder;

    AppClassSubscriber(FolderIcon folderIcon) {
        folder = folderIcon;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        System.out.append(throwable.toString());
    }

    @Override
    public void onNext(List<AppClassBean> appClassBeans) {
        System.out.append(appClassBeans.toString());
    }
}
