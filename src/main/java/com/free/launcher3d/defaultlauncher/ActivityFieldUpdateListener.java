/*
 * Copies the bounce animator's "translateY" value onto the activity's bounce view on every frame.
 */
package com.free.launcher3d.defaultlauncher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class ActivityFieldUpdateListener implements AnimatorUpdateListener {
	
	final SetDefaultLauncherActivity activity;
	
	ActivityFieldUpdateListener(SetDefaultLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The name must match the holder built in onCreate; an unknown name gives null, and
		// unboxing it throws.
		Float translateValue = (Float) animation.getAnimatedValue("translateY");
		activity.bounceView.setTranslationY(translateValue);
	}

}
