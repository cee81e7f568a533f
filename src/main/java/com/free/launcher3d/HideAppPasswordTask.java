/*
 * Shows the hide-app password dialog. WorkspaceActionTask queues this task for action 11 once a
 * hide password is stored.
 */
package com.free.launcher3d;

import com.free.launcher3d.dialog.HideAppPswdDialog;

class HideAppPasswordTask implements Runnable {
	final WorkspaceActionTask owner;

	HideAppPasswordTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new HideAppPswdDialog(Launcher.getInstance()).show();
	}

}
