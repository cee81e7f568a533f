/*
 * Acts only while search is visible. It clears Workspace.editMode2 and hides the search panel if
 * one exists. If the drawer sequence preference is 3, which is also its default, it shows the side
 * bar again, but only while the dock panel is visible.
 */
package com.free.launcher3d;

import com.free.launcher3d.workspace.Workspace;

class SettleWorkspaceTask implements Runnable {
	final LauncherScene host;

	SettleWorkspaceTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.isSearchVisible()) {
			if(host.isDrawerVisible()){
			}
			Workspace.editMode2 = false;
			if (host.searchPanel != null) {
				host.searchPanel.hide();
			}
			if (AppPrefs.getPreferences(Launcher.getInstance()).getInt("Setting_drawer_sequence", 3) == 3) {
				if (host.dockPanel != null && host.dockPanel.isVisible()) {
					host.sideBar.setVisible(true);
				}
			}
		}
	}
}
