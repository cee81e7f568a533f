/*
 * Final step of the reset animation: once the drawer has slid away, hides the drawer panel and
 * clears its items.
 */
package com.free.launcher3d;

class HideDrawerTask implements Runnable {
	final ResetAnimationTask parent;

	HideDrawerTask(ResetAnimationTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.host.drawerPanel.setVisible(false);
		parent.parent.host.drawerPanel.clearItems();
	}
}
