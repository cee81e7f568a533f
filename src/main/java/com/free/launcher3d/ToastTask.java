/*
 * Shows a short toast with the delete-system-widget message. Action 3 queues it instead of
 * deleting when it meets the widget that must not be removed.
 */
package com.free.launcher3d;

import android.widget.Toast;

class ToastTask implements Runnable {
	final WorkspaceActionTask owner;

	ToastTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getString(R.string.launcher3d_delete_system_widget), Toast.LENGTH_SHORT).show();
	}

}
