/*
 * Plays the return-to-home animation. The home screen is shown, and its current page starts at
 * depth -500 with alpha 0 and is tweened back over 0.2 s with Back.OUT easing. Meanwhile the dock
 * is tweened out over 0.05 s. AnimateInCallback and AnimateOutCallback finish the two views when
 * their tweens complete, and the page handler also runs the Runnable given here.
 */
package com.free.launcher3d;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;

import com.free.launcher3d.tween.ActorTweenAccessor;
import com.free.launcher3d.workspace.ScreenPage;

class AnimateInRunnable
    implements Runnable
{

    AnimateInRunnable(LauncherScene launcherscene, Runnable runnable)
    {
        host = launcherscene;
        callback = runnable;
    }

    public void run()
    {
        host.homeScreen.setVisible(true);
        ScreenPage scrollpaneview = host.homeScreen.getCurrentPage();
        // These are the starting values; AnimateInCallback forces the final alpha 1 and depth 0
        // wherever the eased tweens stop.
        scrollpaneview.setZ(-500F);
        scrollpaneview.getColor().a = 0.0F;
        Timeline.createParallel().beginParallel().push(Tween.to(scrollpaneview, 7, 0.2F).ease(Back.OUT).target(0.0F)).push(Tween.to(scrollpaneview, 5, 0.2F).ease(Back.OUT).target(1.0F)).end().start(ActorTweenAccessor.tweenManager).setCallback(new AnimateInCallback(this, scrollpaneview));
        host.dockPanel.setY(0.0F);
        host.dockPanel.getColor().a = 1.0F;
        Tween.to(host.dockPanel, 5, 0.05F).target(0.0F).start(ActorTweenAccessor.tweenManager).setCallback(new AnimateOutCallback(this));
        host.setLoading(true);
        host.sideBar.setVisible(false);
    }

    final Runnable callback;
    final LauncherScene host;
}
