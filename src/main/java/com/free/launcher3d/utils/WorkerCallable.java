/*
 * A Callable that holds the params executeOnExecutor stores before submitting, ready for the
 * subclass's call to read.
 */
package com.free.launcher3d.utils;

import java.util.concurrent.Callable;

abstract class WorkerCallable<Params, Result> implements Callable<Result> {
    Params[] params;
}
