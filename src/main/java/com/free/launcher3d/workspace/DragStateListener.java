package com.free.launcher3d.workspace;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.scroll.PageListener;

/**
 * Page listener that forwards scroll events to the workspace page.
 */
class DragStateListener implements PageListener {

    final AppDrawerPage owner;

    DragStateListener(AppDrawerPage owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollFinished() {
        // The workspace page becomes active again once scrolling ends.
        Launcher.getInstance().getWorkspace().getBottomBar().setShowing(true);
    }

    @Override
    public void onPageSelected(int i) {
        // Selecting a page deactivates the workspace page until the scroll finishes.
        Launcher.getInstance().getWorkspace().getBottomBar().setShowing(false);
    }

    /**
     * The drawer's page count and current page go to the page indicator unchanged.
     */
    @Override
    public void onScrollChanged(int x, int y) {
        Launcher.getInstance().getWorkspace().getBottomBar().setItemCountAndIndex(x, y);
    }
}
