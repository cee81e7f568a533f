/*
 * Adds one app's icon to the host scene's dock panel when run, and skips the call while that panel
 * is null.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

class AddAppTask implements Runnable {
	final LauncherScene host;
	final AppInfo info;

	AddAppTask(LauncherScene host, AppInfo info) {
		this.host = host;
		this.info = info;
	}

	@Override
	public void run() {
		if (host.dockPanel != null) {
			host.dockPanel.addAppIcon(info);
		}
	}

}
