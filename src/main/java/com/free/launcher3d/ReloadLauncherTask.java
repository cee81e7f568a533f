/*
 * Hands control to the launcher's exitOrKill method when run.
 */
package com.free.launcher3d;

class ReloadLauncherTask implements Runnable {
	final LauncherScene host;

	ReloadLauncherTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		Launcher.getInstance().exitOrKill();
	}
}
