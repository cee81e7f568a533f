/*
 * Fades in a step tip on each animation frame, turning the animator's 0 to 1 value into both the
 * background's alpha and the title's alpha.
 */
package com.selnotix.setdefault.resolver;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * It is a listener of rendering step tips with alpha effect
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ResolverGuide owner;
	final View view;
	final TextView titleView;

	AlphaUpdateListener(ResolverGuide owner, View view, TextView titleView) {
		this.owner = owner;
		this.view = view;
		this.titleView = titleView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float v = (Float) animation.getAnimatedValue();
		// Drawable alpha runs 0 to 255, so a value of 0.5 gives 127 after truncation.
		view.getBackground().setAlpha((int) (255f * v));
		titleView.setAlpha(v);
	}
}
