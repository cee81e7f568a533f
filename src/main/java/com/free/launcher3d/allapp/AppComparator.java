/*
 * Orders AppInfo items by their sort-letter strings so that "@" comes first, "#" comes last and
 * everything else follows String.compareTo.
 */
package com.free.launcher3d.allapp;

import com.free.launcher3d.bean.AppInfo;

import java.util.Comparator;

public class AppComparator implements Comparator {

    /*
     * 升序
     */

    public int compare(Object o1, Object o2) {
        return this.compareSortLetters((AppInfo) o1, (AppInfo) o2);
    }

    public int compareSortLetters(AppInfo o1, AppInfo o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // When o2 is "@", o1 always sorts after it. For example, o1 "#" against o2 "A" passes the
        // "@" checks and the o2 "#" check, then returns 1, so "#" lands behind "A".
        if (!o2.getSortLetters().equals("@")) {
            if (o1.getSortLetters().equals("@")) {
                return -1;
            } else if (o2.getSortLetters().equals("#")) {
                return -1;
            } else {
                if (o1.getSortLetters().equals("#")) {
                    return 1;
                } else {
                    return o1.getSortLetters().compareTo(o2.getSortLetters());
                }
            }
        } else {
            return 1;
        }

    }

}
