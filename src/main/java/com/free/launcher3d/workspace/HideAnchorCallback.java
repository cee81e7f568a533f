/*
 * Hides the panel's anchor once its fade-out tween completes; show registers this callback only
 * when an anchor exists.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideAnchorCallback implements TweenCallback {
	final AppSelectPanel panel;

	HideAnchorCallback (AppSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent (int type, BaseTween<?> source) {
		if (type == TweenCallback.COMPLETE) {
			panel.anchor.setVisible(false);
		}
	}
}
