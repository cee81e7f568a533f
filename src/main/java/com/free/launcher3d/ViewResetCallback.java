/*
 * On tween completion, resets the dock to full alpha at Y 0, makes it visible and clears its
 * actions. Unlike AnimateOutCallback, it leaves the dock shown.
 */
package com.free.launcher3d;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ViewResetCallback
    implements TweenCallback
{

    ViewResetCallback(LauncherScene launcherscene)
    {
        host = launcherscene;
    }

    public void onEvent(int type, BaseTween spriteaccessor)
    {
	// 8 == TweenCallback.COMPLETE
	if(type==8){
            host.dockPanel.getColor().a = 1.0F;
            host.dockPanel.setY(0.0F);
            host.dockPanel.setVisible(true);
            host.dockPanel.clearActions();
	}
    }

    final LauncherScene host;
}
