/*
 * Scrolls the home screen back to its first page, index 0.
 */
package com.free.launcher3d;

class ScrollToStartTask implements Runnable {
	final LauncherScene host;

	ScrollToStartTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.homeScreen.scrollToPage(0);
	}
}
