/*
 * Makes the folder source visible again when its tween from SlideOutRunnable completes, skipping
 * the step if the panel's clear() has already set source to null.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RestoreSourceCallback implements TweenCallback {
	final SlideOutRunnable slideOut;

	RestoreSourceCallback (SlideOutRunnable slideOut) {
		this.slideOut = slideOut;
	}

	@Override
	public void onEvent (int type, BaseTween<?> arg1) {
		if (type == TweenCallback.COMPLETE && slideOut.panel.source != null)
			slideOut.panel.source.setVisible(true);
	}
}
