/*
 * Starts the given intent from the launcher. If no activity can handle it, shows a short error
 * toast instead of letting ActivityNotFoundException escape.
 */
package com.free.launcher3d;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

class StartActivityTask implements Runnable {
	final LauncherScene host;
	final Intent intent;

	StartActivityTask(LauncherScene host, Intent intent) {
		this.host = host;
		this.intent = intent;
	}

	@Override
	public void run() {
		try {
			Launcher.getInstance().startActivity(intent);
		}catch(ActivityNotFoundException e){
			Toast.makeText(Launcher.getInstance(),Launcher.getInstance().getResources().getString(R.string.launcher3d_cant_start_activity_error), Toast.LENGTH_SHORT).show();
		}
	
	}
}
