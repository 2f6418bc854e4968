package com.brabeza.ui;

import java.util.concurrent.Future;

/**
 * A piece of work that can be run and waited for (a RunnableFuture), as the 007 background
 * tasks are.
 */
public interface TaskFuture<V> extends Runnable, Future<V> {

    @Override
    void run();
}
