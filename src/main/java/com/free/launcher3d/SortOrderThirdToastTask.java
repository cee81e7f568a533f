/*
 * Shows a short toast with the letter sort order string. WorkspaceActionTask queues this task for
 * action 14, after storing drawer sequence 2.
 */
package com.free.launcher3d;

import android.widget.Toast;

class SortOrderThirdToastTask implements Runnable {
	final WorkspaceActionTask owner;

	SortOrderThirdToastTask(WorkspaceActionTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.launcher3d_drawer_sort_order_letter),
				Toast.LENGTH_SHORT).show();
	}

}
