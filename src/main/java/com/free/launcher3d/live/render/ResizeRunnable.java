/*
 * Updates the video layer's viewport to the current screen size; PreparedListener posts it to run
 * on the render thread.
 */
package com.free.launcher3d.live.render;

import com.badlogic.gdx.Gdx;

class ResizeRunnable implements Runnable {
	final PreparedListener listener;

	ResizeRunnable (PreparedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run () {
		listener.owner.viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
