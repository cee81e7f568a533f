/*
 * Turns on the home screen's edit mode once the shrink-to-0.76 animation from
 * ShowDrawerAnimationTask finishes.
 */
package com.free.launcher3d;

class ShowDrawerAnimationEndTask implements Runnable {
	final ShowDrawerAnimationTask parent;

	ShowDrawerAnimationEndTask(ShowDrawerAnimationTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.host.homeScreen.setEditMode(true);
	}
}
