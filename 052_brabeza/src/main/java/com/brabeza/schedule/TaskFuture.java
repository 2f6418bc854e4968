/*
 * A Future that is also a Runnable, and redeclares run for implementers.
 */
package com.brabeza.schedule;

import java.util.concurrent.Future;

public interface TaskFuture<V> extends Runnable, Future<V>
{
    @Override
    void run();
}
