/*
 * Receives app-list events: single apps added, changed or removed, the list cleared, whole lists
 * loaded or updated, and the start and end of a load.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.util.List;

public interface AppListListener
{

    public abstract void onAppAdded(AppInfo appinfo);

    public abstract void onAppChanged(AppInfo appinfo);

    public abstract void onAppRemoved(AppInfo appinfo);

    public abstract void onAppsCleared();

    public abstract void onAppsLoaded(List<AppInfo> list);

    public abstract void onAppsUpdated(List<AppInfo> list);

    public abstract void onLoadFinished();

    public abstract void onLoadStarted();
}
