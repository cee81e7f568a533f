/*
 * Shows the hide-app password input dialog. WorkspaceActionTask queues this task for action 11
 * when no hide password is stored.
 */
package com.free.launcher3d;

import com.free.launcher3d.dialog.HideAppInputPswdDialog;

class HideAppPasswordInputTask implements Runnable {
	final WorkspaceActionTask owner;

	HideAppPasswordInputTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new HideAppInputPswdDialog(Launcher.getInstance()).show();
	}

}
