/*
 * Opens an icon size dialog. It picks the drawer variant while the owning scene reports its drawer
 * visible, and the workspace variant otherwise. Each run creates a new dialog instance.
 */
package com.free.launcher3d;

import com.free.launcher3d.dialog.DrawerIconSizeDialog;
import com.free.launcher3d.dialog.IconSizeDialog;

class IconSizeDialogTask implements Runnable {
	final WorkspaceActionTask owner;

	IconSizeDialogTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.isDrawerVisible()) {
			new DrawerIconSizeDialog(Launcher.getInstance()).show();
		} else {
			new IconSizeDialog(Launcher.getInstance()).show();
		}

	}

}
