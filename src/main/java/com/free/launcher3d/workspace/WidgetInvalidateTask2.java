package com.free.launcher3d.workspace;

/**
 * Invalidates the wrapper of a widget view group.
 */
class WidgetInvalidateTask2 implements Runnable {

    final GLWidgetWrapper$WidgetViewGroup group;

    WidgetInvalidateTask2(GLWidgetWrapper$WidgetViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {

        // Invalidates the owning wrapper, not the group view itself.
        this.group.wrapper.invalidate();
    }
}
