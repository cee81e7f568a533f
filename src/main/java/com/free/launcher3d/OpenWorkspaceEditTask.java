/*
 * Starts TranslationActivity with a WorkSpaceGridEditDialog extra set to opendialog.
 * OpenDrawerEditTask differs from this task only in the extra's key.
 */
package com.free.launcher3d;

import android.content.Intent;

class OpenWorkspaceEditTask implements Runnable {
	final WorkspaceActionTask owner;

	OpenWorkspaceEditTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Launcher.getInstance(),TranslationActivity.class);
		intent.putExtra("WorkSpaceGridEditDialog", "opendialog");
		Launcher.getInstance().startActivity(intent);
	}

}
