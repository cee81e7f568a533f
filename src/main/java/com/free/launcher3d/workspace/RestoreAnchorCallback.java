/*
 * Makes the anchor visible again once its 0.15 s tween in SlideOutRunnable completes; it is
 * registered only when an anchor exists.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RestoreAnchorCallback implements TweenCallback {
	final SlideOutRunnable slideOut;

	RestoreAnchorCallback (SlideOutRunnable slideOut) {
		this.slideOut = slideOut;
	}

	@Override
	public void onEvent (int type, BaseTween<?> arg1) {
		if (type == TweenCallback.COMPLETE) {
			slideOut.panel.anchor.setVisible(true);
		}
	}
}
