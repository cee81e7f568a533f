/*
 * Shows a short toast with the letter sort order string. WorkspaceActionTask queues this task for
 * action 13, after storing drawer sequence 0.
 */
package com.free.launcher3d;

import android.widget.Toast;

class SortOrderSecondToastTask implements Runnable {
	final WorkspaceActionTask owner;

	SortOrderSecondToastTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.launcher3d_drawer_sort_order_letter),
				Toast.LENGTH_SHORT).show();
	}

}
