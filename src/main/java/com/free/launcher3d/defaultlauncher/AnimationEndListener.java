/*
 * When the slide-in animation ends, makes the confirm button and sliding panel clickable, then
 * starts the bounce animation; the other three callbacks do nothing.
 */
package com.free.launcher3d.defaultlauncher;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class AnimationEndListener implements AnimatorListener {

	final SetDefaultLauncherActivity activity;

	AnimationEndListener(SetDefaultLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Click listeners are attached only here, so taps during the slide-in are ignored.
		activity.confirmButton.setOnClickListener(activity);
		activity.slideView.setOnClickListener(activity);
		
		activity.bounceAnimator.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
