/*
 * Asks the host scene's background layer, when present, to start a capture.
 */
package com.free.launcher3d;

class RefreshTask implements Runnable{
	final LauncherScene host;
	RefreshTask(LauncherScene host){
		this.host=host;
	}
	@Override
	public void run() {
		if (host.backgroundLayer != null)
			host.backgroundLayer.startCapture();
	}
}
