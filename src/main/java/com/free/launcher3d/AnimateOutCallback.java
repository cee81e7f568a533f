/*
 * Completion handler for the dock tween started in AnimateInRunnable. It hides the dock and
 * restores its alpha to 1 and Y to 0, so a later show starts from a full, unshifted panel. Then it
 * refreshes the scroll state from the home screen's page count and current page.
 */
package com.free.launcher3d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class AnimateOutCallback
    implements TweenCallback
{

    AnimateOutCallback(AnimateInRunnable animateinrunnable)
    {
        parent = animateinrunnable;
    }

    public void onEvent(int type, BaseTween spriteaccessor)
    {
		// 8 == TweenCallback.COMPLETE
		if(type==8) {
            parent.host.dockPanel.getColor().a = 1.0F;
            parent.host.dockPanel.setY(0.0F);
            parent.host.dockPanel.setVisible(false);
            parent.host.dockPanel.clearActions();
            // After the dock is gone, the page indicator shows the home pages again.
            parent.host.onScrollChanged(parent.host.homeScreen.getPageCount(), parent.host.homeScreen.getPage());
	}
    }

    final AnimateInRunnable parent;
}
