/*
 * Invalidates the wrapper.
 */
package com.free.launcher3d.workspace;

class WrapperInvalidateTask implements Runnable {
    final GLWidgetWrapper wrapper;

    WrapperInvalidateTask(GLWidgetWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.invalidate();

    }
}
