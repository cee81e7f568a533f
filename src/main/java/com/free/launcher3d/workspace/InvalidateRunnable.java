/*
 * Invalidates the icon of the AttachHostRunnable that posted it, once the host view is attached.
 */
package com.free.launcher3d.workspace;

class InvalidateRunnable implements Runnable {

	final AttachHostRunnable task;

	InvalidateRunnable(AttachHostRunnable task) {
		this.task = task;
	}

	public void run() {

		task.icon.invalidate();
	}
}
