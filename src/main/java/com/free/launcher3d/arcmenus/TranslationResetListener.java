/*
 * Zeroes the view's X and Y translation when an animation ends, snapping it back to its layout
 * position; other animated properties are left as they ended, exactly as
 * TranslationResetEndListener does.
 */
package com.free.launcher3d.arcmenus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Restoring animations for items
 */
final class TranslationResetListener extends AnimatorListenerAdapter {
    final View view;

    TranslationResetListener(View v) {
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
