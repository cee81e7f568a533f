/*
 * Runnable whose run does nothing; the stored screen page is not read.
 */
package com.free.launcher3d.workspace;

/**
 * Runnable that does nothing.
 */
class WidgetRunnableNoop implements Runnable {

    final ScreenPage outer;

    WidgetRunnableNoop(ScreenPage outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // noop
    }
}
