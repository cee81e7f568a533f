/*
 * Deferred step of AppsSectionListener: it selects the position already computed in the apps list,
 * which scrolls that row into view.
 */
package com.free.launcher3d.view;

class SectionScrollRunnable implements Runnable {
    final AppsSectionListener parent;
    final int position;

    SectionScrollRunnable(AppsSectionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.layout.listView.setSelection(position);
    }
}
