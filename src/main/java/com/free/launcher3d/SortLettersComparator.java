/*
 * Orders AppInfo objects by sort letters with "#" last. "#" against "A" returns 1, and two "#"
 * values are equal. Other letters use String.compareTo, which is case-sensitive.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.util.Comparator;

final class SortLettersComparator
    implements Comparator
{

    SortLettersComparator()
    {
    }

    public int compare(Object obj, Object obj1)
    {
        return compareBySortLetters((AppInfo)obj, (AppInfo)obj1);
    }

    public final int compareBySortLetters(AppInfo object, AppInfo object1)
    {
        if(object1.getSortLetters().equals("#"))
            return object.getSortLetters().equals("#") ? 0 : -1;
        if(object.getSortLetters().equals("#"))
            return 1;
        return object.getSortLetters().compareTo(object1.getSortLetters());
    }
}
