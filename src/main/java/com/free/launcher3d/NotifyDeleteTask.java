/*
 * Puts the scene's folder panel into mode 10004 and shows apps for the given actor. Nothing
 * happens while that panel is null.
 */
package com.free.launcher3d;

import com.badlogic.gdx.scenes.scene2d.Actor;

class NotifyDeleteTask implements Runnable {
	final LauncherScene host;
	final Actor actor;

	NotifyDeleteTask(LauncherScene host, Actor actor) {
		this.host = host;
		this.actor = actor;
	}

	@Override
	public void run() {
		if (host.folderPanel != null) {
			host.folderPanel.setMode(10004);
			host.folderPanel.showApps(actor);
		}
	}
}
