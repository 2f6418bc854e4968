/*
 * A task that can be run as a Runnable and also observed or cancelled as a Future.
 */
package com.brabeza.ui;

import java.util.concurrent.Future;

public interface CancellableTask<V> extends Runnable, Future<V> {
    
    public abstract void run();

}
