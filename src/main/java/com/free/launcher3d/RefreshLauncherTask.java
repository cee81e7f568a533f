/*
 * Calls the launcher's pickAppWidget. WorkspaceActionTask queues this task through runOnUiThread
 * for action 26.
 */
package com.free.launcher3d;

class RefreshLauncherTask implements Runnable {
	final WorkspaceActionTask owner;

	RefreshLauncherTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Launcher.getInstance().pickAppWidget();
	}

}
