package com.brabeza.options;

import java.util.concurrent.Future;

/** A runnable task that also exposes its result as a Future. */
public interface TaskFuture<V> extends Runnable, Future<V> {
    /** Runs the task represented by this object. */
    void run();
}
