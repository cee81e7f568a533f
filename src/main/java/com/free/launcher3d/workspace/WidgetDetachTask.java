package com.free.launcher3d.workspace;

import android.view.ViewGroup;

/**
 * Detach helper that strips the live Android view from the wrapper.
 */
class WidgetDetachTask implements Runnable {

    final GLWidgetWrapper wrapper;

    WidgetDetachTask(GLWidgetWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {

        // detach
        if (this.wrapper.widgetGroup != null && this.wrapper.widgetGroup.getParent() != null) {
            ((ViewGroup) this.wrapper.widgetGroup.getParent()).removeView(this.wrapper.widgetGroup);
        }

        // Both references are cleared even when the group had no parent, so later code must accept
        // a null widgetGroup.
        this.wrapper.widgetGroup = null;
        this.wrapper.view = null;
    }
}
