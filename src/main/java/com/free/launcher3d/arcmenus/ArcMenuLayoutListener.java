/*
 * Tracks the menu layout's open and selection animations: touches stop highlighting while one runs
 * and resume when it ends or is cancelled, and an ending animation removes every item once
 * menuActive is false.
 */
package com.free.launcher3d.arcmenus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ArcMenuLayoutListener extends AnimatorListenerAdapter {
	final ArcMenuLayout menuLayout;

    ArcMenuLayoutListener(ArcMenuLayout layout) { menuLayout = layout;  }
	
    @Override
    public void onAnimationStart(Animator animation) {
        menuLayout.interactive = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menuLayout.interactive = true;
        if (!menuLayout.menuActive) {
            menuLayout.removeAllViews();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        menuLayout.interactive = true;
    }
}
