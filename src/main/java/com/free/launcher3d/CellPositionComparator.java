/*
 * Orders AppInfo items row by row: first by cellY, then by cellX within the same row. A raw
 * Comparator is used, so any non-AppInfo argument throws ClassCastException.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.util.Comparator;

final class CellPositionComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs){
		return compareCell((AppInfo) lhs,(AppInfo) rhs);
	}

	/**
	 * The sign comes from subtraction. For example, (x2,y1) against (x0,y2) returns 1-2 = -1, so
	 * the first item sorts earlier.
	 */
	public final int compareCell(AppInfo lhs, AppInfo rhs) {
		if (lhs.cellY == rhs.cellY) {
			return lhs.cellX - rhs.cellX;
		} else {
			return lhs.cellY - rhs.cellY;
		}
	}
}
