/*
 * Runs after the home screen has scaled back to 1. It turns off the home screen's edit mode,
 * updates its scroller and lays out the status bar at the current screen width and height.
 */
package com.free.launcher3d;

import com.badlogic.gdx.Gdx;

class RestoreWorkspaceTask implements Runnable {
	final ResetAnimationTask parent;

	RestoreWorkspaceTask(ResetAnimationTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.host.homeScreen.setEditMode(false);
		parent.parent.host.homeScreen.updateScroller();
		parent.parent.host.layoutStatusBar(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
