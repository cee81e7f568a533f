/*
 * Turns a letter picked on a section index into a row position and scrolls AppsSelectLayout's list
 * there. The adapter's listMode decides which lookup gives the position.
 */
package com.free.launcher3d.view;

import com.free.launcher3d.allapp.SectionSelectListener;

class AppsSectionListener implements SectionSelectListener {
    final AppsSelectLayout layout;

    AppsSectionListener(AppsSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character of the letter is used for the lookup.
        int position;
        if (layout.adapter.listMode) {
            position = layout.adapter.getPositionForSection(letter.charAt(0));
        } else {
            position = layout.adapter.indexOfLetter(letter.charAt(0));
        }
        // A position of -1 means no entry exists for that letter, so the list stays where it is.
        if (position != -1) {
            // The selection is posted so that setSelection runs later from the list view's message
            // queue, not inside this callback.
            layout.listView.post(new SectionScrollRunnable(this, position));
        }
    }
}
