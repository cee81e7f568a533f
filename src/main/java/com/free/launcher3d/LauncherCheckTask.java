/*
 * Resets the workspace panels unless the scene reports the workspace as locked.
 * WorkspaceActionTask posts it for action 19 while the drawer is visible.
 */
package com.free.launcher3d;

class LauncherCheckTask implements Runnable {
	final WorkspaceActionTask owner;

	LauncherCheckTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.owner.isWorkspaceLocked()) {
			Launcher.getInstance().getWorkspace().resetPanels();
		}
	}

}
