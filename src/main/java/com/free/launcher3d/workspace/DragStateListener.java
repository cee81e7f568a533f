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
        Launcher.getInstance().getWorkspace().getPage().setActive(true);
    }

    @Override
    public void onPageSelected(int i) {
        // Selecting a page deactivates the workspace page until the scroll finishes.
        Launcher.getInstance().getWorkspace().getPage().setActive(false);
    }

    /**
     * Scroll offsets are passed on unchanged.
     */
    @Override
    public void onScrollChanged(int x, int y) {
        Launcher.getInstance().getWorkspace().getPage().updateScroll(x, y);
    }
}
