/*
 * Begins leaving edit mode, and acts only while Workspace.editMode is set. A non-forced call
 * returns early while the drawer animates. Otherwise it flushes a folder-mode drawer, refreshes
 * the home and dock pages, resets currentPage to 0 and posts the animation stage.
 */
package com.free.launcher3d;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.workspace.Workspace;

class ResetWorkspaceTask implements Runnable {
	final LauncherScene host;
	final boolean force;

	ResetWorkspaceTask(LauncherScene host, boolean force) {

		this.host = host;
		this.force = force;
	}

	@Override
	public void run() {
		if (Workspace.editMode) {
			if ((!force)&&host.drawerPanel.isAnimating()) {
				return;
			} else {
				if (host.drawerPanel.isFolderMode()) {
					host.drawerPanel.flushIfNeeded();
				}
				host.homeScreen.refreshPages();
				host.dockPanel.refreshPages();
				host.currentPage=0;
				// Gdx.app.postRunnable defers the animation stage to the render thread, after the
				// page refreshes above.
				Gdx.app.postRunnable(new ResetAnimationTask(this));
			}
		}
	}
}
