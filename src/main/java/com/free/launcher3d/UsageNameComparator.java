/*
 * Orders AppInfo objects by usage count, most used first. Ties are broken by trimmed name with the
 * given Collator, then by componentName.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.text.Collator;
import java.util.Comparator;

final class UsageNameComparator
    implements Comparator
{

    UsageNameComparator(UsageCounter usagecounter, Collator collator1)
    {
        usageCounter = usagecounter;
        collator = collator1;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByUsage((AppInfo)obj, (AppInfo)obj1);
    }

    public final int compareByUsage(AppInfo lhs, AppInfo rhs)
    {
        // Counts are subtracted rhs minus lhs. If lhs was used 5 times and rhs twice, 2 - 5 = -3,
        // so lhs sorts first.
        int i = usageCounter.getCount(rhs.intent) - usageCounter.getCount(lhs.intent);
        if(i == 0)
        {
            i = collator.compare(lhs.appName.toString().trim(), rhs.appName.toString().trim());
            if(i == 0)
                i = lhs.componentName.compareTo(rhs.componentName);
        }
        return i;
    }

    final Collator collator;
    final UsageCounter usageCounter;
}
