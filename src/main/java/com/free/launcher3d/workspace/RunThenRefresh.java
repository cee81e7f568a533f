/*
 * Runs a task for a FolderIcon, then clears the icon's busy flag and resets the folder panel's
 * scroll; if the task throws, neither follow-up step runs.
 */
package com.free.launcher3d.workspace;

class RunThenRefresh implements Runnable {
	
	final FolderIcon workspace;
	final Runnable task;

	RunThenRefresh (FolderIcon workspace, Runnable task) {
		this.workspace = workspace;
		this.task = task;
	}
	
	@Override
	public void run () {
		task.run();
		
		workspace.busy = false;
		workspace.folderPanel.resetScroll();
	}

}
