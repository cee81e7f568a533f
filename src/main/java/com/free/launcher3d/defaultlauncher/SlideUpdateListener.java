/*
 * Moves the activity's sliding panel upward in step with a 0-to-1 animator, by minus the fraction
 * times the slide distance in pixels.
 */
package com.free.launcher3d.defaultlauncher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class SlideUpdateListener implements AnimatorUpdateListener {
	
	final SetDefaultLauncherActivity activity;
	
	final ValueAnimator animator;
	
	final int slideDistance;

	SlideUpdateListener(SetDefaultLauncherActivity activity, final ValueAnimator animator, int slideDistance) {
		this.activity = activity;
		this.animator = animator;
		this.slideDistance = slideDistance;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Reads from the stored animator; here it is the same object as the callback argument.
		float value = (Float)this.animator.getAnimatedValue();
		// At fraction 0.5 with a distance of 350 px the panel sits 175 px above its start.
		float translateValue = - value * slideDistance;
		activity.slideView.setTranslationY(translateValue);
	}
}
