/*
 * Orders AppInfo objects newest install first. With firstInstallTime 100 and 200, compare returns
 * 1, so the app installed at 200 sorts ahead; equal times give 0.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.util.Comparator;

final class InstallTimeComparator
    implements Comparator
{

    InstallTimeComparator()
    {
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByInstallTime((AppInfo)obj, (AppInfo)obj1);
    }

    public final int compareByInstallTime(AppInfo object, AppInfo object1)
    {
        if(object.firstInstallTime < object1.firstInstallTime)
            return 1;
        return object.firstInstallTime <= object1.firstInstallTime ? 0 : -1;
    }
}
