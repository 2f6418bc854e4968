package com.brabeza.ui;

import java.util.concurrent.Future;

/**
 * Specifies or describes an abstract task
 */
public interface Task<V> extends Runnable,Future<V> {
    public void run();
}
