/*
 * When the left panel's fade-out ends, this stops that animator and detaches it, then inflates the
 * app-selection layout into the launcher's root layout and fades it in over 300 ms.
 * LeftPanelShortcutListener creates it when the Add entry is tapped, passing the same
 * ViewPropertyAnimator it listens to.
 */
package com.free.launcher3d.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.free.launcher3d.Launcher;

class AnimatorEndListener implements Animator.AnimatorListener {
    final LeftPanelShortcutListener listener;
    final ViewPropertyAnimator animator;

    AnimatorEndListener(LeftPanelShortcutListener listener, ViewPropertyAnimator animator1) {
        this.listener = listener;
        this.animator = animator1;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animator.cancel();
        // A view's ViewPropertyAnimator is reused, so clearing the listener keeps later left-panel
        // animations from inflating another selection layout.
        this.animator.setListener(null);
        View appsLayout = AppsSelectLayout.inflate(Launcher.getInstance(), Launcher.getInstance().getRootLayout());
        appsLayout.setAlpha(0.0F);
        Launcher.getInstance().getRootLayout().addView(appsLayout);
        appsLayout.animate().alpha(1.0F).setDuration(300L).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
