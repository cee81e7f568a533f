/*
 * When an animation ends, returns the view to its layout position by zeroing both translations;
 * alpha, scale and rotation stay as the animation left them.
 */
package com.free.launcher3d.arcmenus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TranslationResetEndListener extends AnimatorListenerAdapter {
    final View view;

	TranslationResetEndListener(View v) {
        view = v;
    }

	@Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Reset view's properties
        view.setTranslationX(0);
        view.setTranslationY(0);
    }
}
