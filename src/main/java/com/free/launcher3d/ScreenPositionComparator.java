/*
 * Orders AppInfo items by screen, then by row (cellY), then by column (cellX), taking the sign
 * from subtraction.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.util.Comparator;

final class ScreenPositionComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return comparePosition((AppInfo) lhs, (AppInfo) rhs);
	}

	/**
	 * For example, screen 1 cell (0,0) against screen 0 cell (3,3) returns 1, so the screen number
	 * outranks any cell position.
	 */
	public final int comparePosition(AppInfo lhs, AppInfo rhs) {
		if (lhs.screen == rhs.screen) {
			if (lhs.cellY == rhs.cellY) {
				return lhs.cellX - rhs.cellX;
			} else {
				return lhs.cellY - rhs.cellY;
			}
		} else {
			return lhs.screen - rhs.screen;
		}
	}
}
