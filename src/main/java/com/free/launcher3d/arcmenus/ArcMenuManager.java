package com.free.launcher3d.arcmenus;

import android.graphics.Rect;
import android.view.View;

/**
 * Opens the configured arc menu over a view.
 */
public class ArcMenuManager {
    private ArcMenuConfig config;

    /**
     * Display the menu centered on this view.
     * @param targetView this view should be visible
     */
    public void showOn(View targetView) {
        // A null view is ignored.
        if (null != targetView) {
            Rect rectForTouch = new Rect();
            targetView.getGlobalVisibleRect(rectForTouch);
			// The centre of the view's visible rect in global coordinates becomes the arc's focus
			// point.
			config.showAt(targetView,rectForTouch.centerX(),rectForTouch.centerY());
        }
    }

}
