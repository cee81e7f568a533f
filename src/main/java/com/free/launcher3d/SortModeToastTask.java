/*
 * Shows a short toast with the custom drawer sort order text. WorkspaceActionTask queues this task
 * for action 24, after storing drawer sequence 3.
 */
package com.free.launcher3d;

import android.widget.Toast;

class SortModeToastTask implements Runnable {
	final WorkspaceActionTask owner;

	SortModeToastTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.launcher3d_drawer_sort_order_custom),
				Toast.LENGTH_SHORT).show();
	}

}
