package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

class ChangeAppTask implements Runnable {
	final LauncherScene host;
	final AppInfo info;

	ChangeAppTask(LauncherScene host, AppInfo info) {
		this.host = host;
		this.info = info;
	}

	@Override
	public void run() {
		// The old icon is dropped, so the drawer, rebuilt from the launcher's app list, and the
		// app's items on the home screen load the new one with the new label.
		DrawableCache.getInstance().removeCachedIcon(info);
		if (host.dockPanel != null) {
			host.dockPanel.refresh(false);
		}

		if (host.homeScreen != null) {
			host.homeScreen.updateAppIcon(info);
		}
	}
}
