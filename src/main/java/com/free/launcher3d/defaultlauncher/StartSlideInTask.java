/*
 * Runnable posted from onStart that begins the activity's slide-in animation when run.
 */
package com.free.launcher3d.defaultlauncher;

class StartSlideInTask implements Runnable {
	
	final SetDefaultLauncherActivity activity;
	
	StartSlideInTask(SetDefaultLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startSlideIn();
	}
	
}
