/*
 * Walks every page of the dock panel and invalidates each page and each item on it. For folder
 * items it also invalidates the grid of the folder's panel.
 */
package com.free.launcher3d;

import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;

class InvalidateDrawerTask implements Runnable {
	final LauncherScene host;

	InvalidateDrawerTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		for (int i = 0; i < host.dockPanel.getPageCount(); i++) {
			ScreenPage screen = host.dockPanel.getScreen(i);
			screen.invalidate();
			// Every child is cast to WorkspaceItem, so each page must hold only WorkspaceItem
			// actors or this loop throws ClassCastException.
			for (int j = 0; j < screen.getChildren().size; j++) {
				if (screen.getChildren().get(j) instanceof FolderIcon) {
					((FolderIcon) screen.getChildren().get(j)).folderPanel.getGrid().invalidate();
				}
				((WorkspaceItem) screen.getChildren().get(j)).invalidate();
			}
		}
	}

}
