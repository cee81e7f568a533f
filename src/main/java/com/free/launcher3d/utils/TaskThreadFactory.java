/*
 * Wraps each runnable the pool hands over in a new named thread, numbered from a counter this
 * factory keeps.
 */
package com.free.launcher3d.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads of BackgroundTask "BackgroundTask #1", "#2", ...
 */
class TaskThreadFactory implements ThreadFactory {

    /**
     * Atomic, so newThread calls made at the same moment never draw the same number.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
    }
}
