/*
 * Finishes the page fade-in started by AnimateInRunnable. When the tween reports completion, the
 * page is pinned to full alpha and depth 0 and its pending actions are cleared. Then the
 * runnable's optional follow-up callback runs.
 */
package com.free.launcher3d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.free.launcher3d.workspace.ScreenPage;

class AnimateInCallback
    implements TweenCallback
{

    AnimateInCallback(AnimateInRunnable animateinrunnable, ScreenPage scrollpaneview)
    {
        parent = animateinrunnable;
        view = scrollpaneview;
    }

    public void onEvent(int type, BaseTween spriteaccessor)
    {
	// 8 == TweenCallback.COMPLETE
	if(type==8){
            view.getColor().a = 1.0F;
            view.setZ(0.0F);
            view.clearActions();
            if(parent.callback != null)
                parent.callback.run();
	}
    }

    final AnimateInRunnable parent;
    final ScreenPage view;
}
