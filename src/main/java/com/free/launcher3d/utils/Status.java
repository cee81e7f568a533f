/*
 * Lifecycle of a BackgroundTask: PENDING until it is executed, RUNNING from executeOnExecutor, and
 * FINISHED after completeTask.
 */
package com.free.launcher3d.utils;

public enum Status {
    PENDING,
    RUNNING,
    FINISHED,
}
