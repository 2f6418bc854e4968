package com.brabeza.spv.print;

import java.util.concurrent.Future;

/**
 * A {@link Future} that is also {@link Runnable}.
 *
 * @param <V> The result type returned by this Future's {@code get} method
 */
public interface PrintRunnableFuture<V> extends Runnable, Future<V>
	{
    /**
     * Sets this Future to the result of its computation
     * unless it has been cancelled.
     */
    void run();
	}
