/*
 * Removes BottomPanelLayout from its parent once the attached view Animation ends. The parent
 * check skips the removal when the panel is already detached.
 */
package com.free.launcher3d.view;

import android.view.ViewGroup;
import android.view.animation.Animation;

class BottomPanelAnimationListener implements Animation.AnimationListener {
    final BottomPanelLayout layout;

    BottomPanelAnimationListener(BottomPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
