/*
 * Tween callback that acts only on the COMPLETE event. It restores the page's full alpha, sets its
 * z back to 0 and clears its actions, then hides the whole home screen.
 */
package com.free.launcher3d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.free.launcher3d.workspace.ScreenPage;

class PageTweenCallback implements TweenCallback {
	final LauncherScene host;
	final ScreenPage page;

	PageTweenCallback(LauncherScene host, ScreenPage page) {
		this.host = host;
		this.page = page;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Any other tween event type reaches this method but is ignored.
		if (type == TweenCallback.COMPLETE) {
			this.page.getColor().a = 1F;
			this.page.setZ(0F);
			this.page.clearActions();
			this.host.homeScreen.setVisible(false);
		}
	}
}
