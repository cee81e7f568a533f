/*
 * Removes the textview's group from its parent, marks it detached and nulls the group and TextView
 * references.
 */
package com.free.launcher3d.workspace;

import android.view.ViewGroup;

class TextviewClearTask implements Runnable {
    final GLWidgetTextview textview;

    TextviewClearTask(GLWidgetTextview textview) {
        this.textview = textview;
    }

    @Override
    public void run() {
        if (textview.widgetGroup != null) {
            if (textview.widgetGroup.getParent() != null) {
                ((ViewGroup) textview.widgetGroup.getParent()).removeView(textview.widgetGroup);
            }

           textview.widgetGroup.markDetached();
        }

        textview.widgetGroup = null;
        textview.textView = null;
    }

}
