/*
 * Bundles a menu's items, arc radius, arc angle in degrees and dismiss-animation flag, and hands
 * them with a trigger view and screen point to the intercept layout.
 */
package com.free.launcher3d.arcmenus;

import android.view.View;

import java.util.ArrayList;

public class ArcMenuConfig {
	private ArcMenuManager manager;
	private ArrayList<ArcMenuItem> items;
	private ArcMenuInterceptLayout interceptLayout;
	private boolean animate;
	private  int radius;
	private double angle;

	public void showAt(View v, int x, int y) {
		interceptLayout.showMenu(manager, v, x, y, items, animate, radius, angle);
	}
}
