/*
 * Walks the home screen's pages the same way the dock walk does. It invalidates each page, each
 * item and each folder's grid, and also flags folders dirty.
 */
package com.free.launcher3d;

import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;

class InvalidateWorkspaceTask implements Runnable {
	final LauncherScene host;

	InvalidateWorkspaceTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		for (int i = 0; i < host.homeScreen.getPageCount(); i++) {
			ScreenPage screen = host.homeScreen.getScreen(i);
			screen.invalidate();
			for (int j = 0; j < screen.getChildren().size; j++) {
				if (screen.getChildren().get(j) instanceof FolderIcon) {
					FolderIcon folder = (FolderIcon) screen.getChildren().get(j);
					folder.folderPanel.getGrid().invalidate();
					// Folders on the home screen get their dirty flag set in addition to the grid
					// invalidation, which the dock walk does not do.
					folder.dirty = true;
				}
				((WorkspaceItem) screen.getChildren().get(j)).invalidate();
			}
		}
	}
}
