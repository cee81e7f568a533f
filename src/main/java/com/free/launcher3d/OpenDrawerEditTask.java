/*
 * Starts TranslationActivity with a DrawerGridEditDialog extra set to opendialog.
 * OpenWorkspaceEditTask differs from this task only in the extra's key.
 */
package com.free.launcher3d;

import android.content.Intent;

class OpenDrawerEditTask implements Runnable {
	final WorkspaceActionTask owner;

	OpenDrawerEditTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Launcher.getInstance(),TranslationActivity.class);
		intent.putExtra("DrawerGridEditDialog", "opendialog");
		Launcher.getInstance().startActivity(intent);
	}

}
