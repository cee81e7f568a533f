/*
 * Posted by SectionLetterListener; when run, it selects the row at the stored position in
 * AppsActivity's app list.
 */
package com.free.launcher3d.allapp;

class SectionScrollRunnable implements Runnable {
    final SectionLetterListener parent;
    final int position;

    SectionScrollRunnable(SectionLetterListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void run() {
        this.parent.activity.appList.setSelection(position);
    }
}
