/*
 * Pairs a task with the varargs data a handler message carries; completion reads data[0], while
 * progress passes on the whole array.
 */
package com.free.launcher3d.utils;

class TaskResult<Data> {
    final BackgroundTask task;
    final Data[] data;

    TaskResult(BackgroundTask task, Data... data) {
        this.task = task;
        this.data = data;
    }

}
