/*
 * Rebinds every item of the bottom panel's list, reaching the panel through the seek-bar listener
 * that posted it.
 */
package com.free.launcher3d.view;

class BottomPanelRefreshRunnable implements Runnable {
    final BottomPanelSeekBarListener parent;

    BottomPanelRefreshRunnable(BottomPanelSeekBarListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.layout.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
