/*
 * Removes one app's icon from the dock panel and then from the home screen, each only when that
 * container is non-null. If search is visible, it then passes the app to the search panel's
 * onAppSelected.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

class UpdateAppTask implements Runnable {
	final LauncherScene host;
	final AppInfo info;

	UpdateAppTask(LauncherScene host, AppInfo info) {
		this.host = host;
		this.info = info;
	}

	@Override
	public void run() {
		if (host.dockPanel != null) {
			host.dockPanel.removeAppIcon(info);
		}

		if (host.homeScreen != null) {
			host.homeScreen.removeAppIcon(info);
		}

		if (host.isSearchVisible()) {
			host.searchPanel.onAppSelected(info);
		}
	}
}
