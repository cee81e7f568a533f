/*
 * Rebuilds the home screen from the host scene's app list. It sorts the list by name and clears
 * all pages, then takes each entry in turn. For each one it creates any missing pages and adds it
 * either to its page or to its container folder's icon, with the kind of item chosen by the
 * entry's type code.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.GLWidgetClockIcon;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.util.Collections;

class AppLoadTask implements Runnable {
	final LauncherScene host;
	AppLoadTask(LauncherScene host) {
		this.host = host;
	}
	@Override
	public void run() {
		// Sorting first fixes the order in which items and folder members are appended.
		Collections.sort(host.appList, LauncherScene.nameComparator);

		host.homeScreen.clearPages();

		for (int i = 0; i < host.appList.size(); i++) {
			AppInfo appInfo = host.appList.get(i);
			
			// ensure screen
			host.addMissingScreens(appInfo);

			// For a folder member this creates the container folder's item if it is absent, so the
			// FolderIcon lookup below finds it.
			host.placeAppInScreen(appInfo);

			if (LauncherModel.isInsideFolder(appInfo)) {
				AppInfo folder = LauncherModel.findContainerFolder(appInfo);

				int sid2 = folder.screen;

				((FolderIcon) host.homeScreen.getScreen(sid2).findItem(folder)).appendApp(appInfo);
			} else if (appInfo.type == -200) {
				int sid = appInfo.screen;

				ScreenPage screen = host.homeScreen.getScreen(sid);

				// create
				WorkspaceItem item = new WorkspaceItem();
				item.bindAppInfo(appInfo);

				screen.addActor(item);
				screen.addItem(item);
			} else if (appInfo.type == -202) {
				int sid = appInfo.screen;

				ScreenPage screen = host.homeScreen.getScreen(sid);

				// Widget id 10001 gets a clock icon, and every other type -202 entry gets a plain
				// WorkspaceItem.
				if (appInfo.widgetId == 10001) {
					GLWidgetClockIcon item = new GLWidgetClockIcon();
					item.bindAppInfo(appInfo);
					screen.addActor(item);
					screen.addItem(item);
				} else {
					// create
					WorkspaceItem item = new WorkspaceItem();
					item.bindAppInfo(appInfo);

					screen.addActor(item);
					screen.addItem(item);
				}
			} else if (appInfo.type == -203) {
				int sid = appInfo.screen;

				ScreenPage screen = host.homeScreen.getScreen(sid);

				Launcher.getInstance().addItemToWorkspace(appInfo, screen);
			} else if (appInfo.type == -201) {
				// folders are placed by placeAppInScreen
			}
		}

	}
	
	
}
