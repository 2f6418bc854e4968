/*
 * Combines Runnable and Future, so one object can be run and later asked for its result.
 */
package com.brabeza.dateformat;

import java.util.concurrent.Future;

public interface TaskFuture<V> extends Runnable, Future<V> {
    void run();
}
