/*
 * Computes a panel position from screen-relative defaults, then overrides them with a stored
 * comma-separated x,y pair when one is saved.
 */
package com.free.launcher3d;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;

class LoadIconPositionTask implements Runnable {
	final LauncherScene host;
	final boolean force;

	LoadIconPositionTask(LauncherScene host, boolean force) {
		this.host = host;
		this.force = force;
	}

	@Override
	public void run() {
		// The default x is 0.08*width*29/12. For a 1080-wide screen that gives 208.8; y defaults
		// to 65% of the height.
		float panelDefaultX = 0.08f* Gdx.graphics.getWidth()*29f/12f;
		float panelDefaultY = Gdx.graphics.getHeight() * 0.65f;

		String position = AppPrefs.getPanelPosition();
		if (!TextUtils.isEmpty(position)) {
			// Float.parseFloat throws NumberFormatException on a non-numeric part, and a stored
			// value without a comma fails at s[1].
			String s[] = position.split(",");
			panelDefaultX = Float.parseFloat(s[0]);
			panelDefaultY = Float.parseFloat(s[1]);
		}
		if (force) {
		}
	}
}
