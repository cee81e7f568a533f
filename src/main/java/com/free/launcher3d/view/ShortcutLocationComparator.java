/*
 * Orders shortcuts by ascending saved location, so location 2 comes before location 5, matching
 * the indexes saveOrder writes.
 */
package com.free.launcher3d.view;

import com.free.launcher3d.bean.Shortcuticon;

import java.util.Comparator;

public class ShortcutLocationComparator implements Comparator {
    @Override
    public int compare(Object o, Object o1) {
        return this.compareShortcuts((Shortcuticon) o, (Shortcuticon) o1);
    }

    public int compareShortcuts(Shortcuticon a, Shortcuticon b) {
        return a.location - b.location;
    }
}
