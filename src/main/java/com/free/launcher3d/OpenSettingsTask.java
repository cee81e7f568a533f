/*
 * Launches SettingActivity from the launcher instance with an explicit intent. WorkspaceActionTask
 * queues this task for actions 9 and 16.
 */
package com.free.launcher3d;

import android.content.Intent;

import com.free.launcher3d.settings.SettingActivity;

class OpenSettingsTask implements Runnable {
	final WorkspaceActionTask owner;

	OpenSettingsTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Launcher.getInstance(), SettingActivity.class);
		Launcher.getInstance().startActivity(intent);
	}

}
