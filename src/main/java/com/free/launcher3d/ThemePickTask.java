/*
 * Hands the targeted workspace item and its app info to ThemePickActivity through two static
 * fields, then starts that activity.
 */
package com.free.launcher3d;

import android.content.Intent;

import com.free.launcher3d.iconpick.ThemePickActivity;
import com.free.launcher3d.workspace.WorkspaceItem;

class ThemePickTask implements Runnable {
	final WorkspaceActionTask owner;

	ThemePickTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The target must be a WorkspaceItem or the cast throws. Both static fields are assigned
		// before the activity is started.
		ThemePickActivity.pickedApp = ((WorkspaceItem) owner.target).getAppInfo();
		ThemePickActivity.pickedTheme = ((WorkspaceItem) owner.target);
		Intent intent = new Intent(Launcher.getInstance(), ThemePickActivity.class);
		Launcher.getInstance().startActivity(intent);
	}

}
