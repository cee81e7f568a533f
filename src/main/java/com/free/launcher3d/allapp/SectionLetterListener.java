/*
 * Turns a side-bar letter into a list position, using the adapter's section lookup in list mode or
 * indexOfLetter otherwise, then scrolls the app list there.
 */
package com.free.launcher3d.allapp;

class SectionLetterListener implements SectionSelectListener {
    final AppsActivity activity;

    SectionLetterListener(AppsActivity activity) {
        this.activity = activity;
    }

    public void onLetterChanged(String letter) {
        int position = -1;
        if (this.activity.adapter.listMode) {
            position = this.activity.adapter.getPositionForSection(letter.charAt(0));
        } else {
            position = this.activity.adapter.indexOfLetter(letter.charAt(0));
        }

        // A result of -1 leaves the list where it is.
        if (position != -1) {
            this.activity.appList.post(new SectionScrollRunnable(this, position));
        }
    }
}
