/*
 * When the panel's slide-out timeline completes, writes the selection back (hidden apps in hide
 * mode, folder apps otherwise), then detaches and clears the panel.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FinishDismissCallback implements TweenCallback {
	final SlideOutRunnable slideOut;

	FinishDismissCallback (SlideOutRunnable slideOut) {
		this.slideOut = slideOut;
	}

	@Override
	public void onEvent (int type, BaseTween<?> arg1) {
		if (type == TweenCallback.COMPLETE) {
			if (slideOut.panel.showingHidden)
				slideOut.panel.saveSelection();
			else
				slideOut.panel.applyToSource();
			// Saving must come first: clear() sets source to null, after which applyToSource would
			// do nothing.
			slideOut.panel.remove();
			slideOut.panel.clear();
		}
	}
}
