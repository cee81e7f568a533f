/*
 * Shows a short toast with the letter sort order string. WorkspaceActionTask queues this task for
 * action 12, after storing drawer sequence 1.
 */
package com.free.launcher3d;

import android.widget.Toast;

class SortOrderToastTask implements Runnable {
	final WorkspaceActionTask owner;

	SortOrderToastTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.launcher3d_drawer_sort_order_letter),
				Toast.LENGTH_SHORT).show();
	}

}
