/*
 * Makes the dock panel visible. The panel must be non-null when this task runs.
 */
package com.free.launcher3d;

class ShowDrawerTask implements Runnable {
	final LauncherScene host;

	ShowDrawerTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.dockPanel.setVisible(true);
	}

}
