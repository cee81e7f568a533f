/*
 * Builds an AppSelectPanel tied to the dock panel and sized to the whole screen. It fills the
 * panel's list and shows it on the scene's stage root; each run creates a new panel.
 */
package com.free.launcher3d;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.workspace.AppSelectPanel;

class ShowOverlayTask implements Runnable {
	final LauncherScene host;

	ShowOverlayTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		AppSelectPanel panel = new AppSelectPanel(host.dockPanel);
		panel.setBounds(0.0F, 0.0F, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
		panel.refreshList();
		panel.show(host.stageRoot);
	}
}
