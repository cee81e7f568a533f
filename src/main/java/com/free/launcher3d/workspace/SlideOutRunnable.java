/*
 * Runs the reverse of show() for AppSelectPanel. Y and alpha are reset to 0 and 1, then parallel
 * 0.3 s tweens of types 9 and 5 run toward minus the height and 0, ending in
 * FinishDismissCallback. Meanwhile the source or anchor is tweened on type 5 to 1 over 0.15 s, and
 * its restore callback makes it visible.
 */
package com.free.launcher3d.workspace;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.free.launcher3d.tween.ActorTweenAccessor;

class SlideOutRunnable implements Runnable {
	final AppSelectPanel panel;

	SlideOutRunnable (AppSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run () {

		panel.setY(0);
		panel.getColor().a = 1;
		Timeline.createParallel()
				.beginParallel()
				.push(Tween.to(panel, 9, 0.3f).target(-panel.getHeight()))
				.push(Tween.to(panel, 5, 0.3f).target(0)).end()
				.start(ActorTweenAccessor.tweenManager).setCallback(new FinishDismissCallback(this));

		if (panel.source != null)
			Tween.to(panel.source, 5, 0.15f).target(1).start(ActorTweenAccessor.tweenManager)
					.setCallback(new RestoreSourceCallback(this));

		if (panel.anchor != null)
			Tween.to(panel.anchor, 5, 0.15f).target(1).start(ActorTweenAccessor.tweenManager)
					.setCallback(new RestoreAnchorCallback(this));
	}
}
