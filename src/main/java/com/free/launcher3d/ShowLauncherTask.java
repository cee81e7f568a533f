/*
 * Calls showBottomPanel(true) on the launcher only when the launcher reports it has no bottom
 * panel yet.
 */
package com.free.launcher3d;

class ShowLauncherTask implements Runnable {
	final LauncherScene host;

	ShowLauncherTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (!Launcher.getInstance().hasBottomPanel()) {
			Launcher.getInstance().showBottomPanel(true);
		}
	}
}
