/*
 * Asks the dock panel to refresh with argument true, and skips the call while that panel is null.
 */
package com.free.launcher3d;

class RefreshDrawerTask implements Runnable {
	final LauncherScene host;

	RefreshDrawerTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.dockPanel != null) {
			host.dockPanel.refresh(true);
		}
	}
}
