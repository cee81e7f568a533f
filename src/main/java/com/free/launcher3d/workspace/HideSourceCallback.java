/*
 * Hides the panel's folder source once its fade-out tween completes; show registers this callback
 * only when a source exists.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideSourceCallback implements TweenCallback {
	final AppSelectPanel panel;

	HideSourceCallback (AppSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent (int type, BaseTween<?> arg1) {
		if (type == TweenCallback.COMPLETE) {
			panel.source.setVisible(false);
		}
	}
}
