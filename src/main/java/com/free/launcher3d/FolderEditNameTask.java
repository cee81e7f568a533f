/*
 * Opens a rename dialog for the folder held as the owning action's target. The cast requires that
 * target to be a FolderIcon; anything else throws ClassCastException.
 */
package com.free.launcher3d;

import com.free.launcher3d.dialog.FolderEditNameDialog;
import com.free.launcher3d.workspace.FolderIcon;

class FolderEditNameTask implements Runnable {
	final WorkspaceActionTask owner;

	FolderEditNameTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FolderEditNameDialog dialog = new FolderEditNameDialog(Launcher.getInstance());
		dialog.setFolder((FolderIcon) owner.target);
		dialog.show();
	}

}
