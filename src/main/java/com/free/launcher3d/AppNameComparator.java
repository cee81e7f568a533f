/*
 * Orders AppInfo objects by appName using the default-locale Collator, so names sort by locale
 * rules rather than raw character codes.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public class AppNameComparator implements Comparator {
	public int compare(Object a, Object b) {
		return compareByAppName((AppInfo) a, (AppInfo) b);
	}

	public int compareByAppName(AppInfo a, AppInfo b) {
		String keyA = a.appName;
		String keyB = b.appName;
		return Collator.getInstance().compare(keyA, keyB);
	}
}
