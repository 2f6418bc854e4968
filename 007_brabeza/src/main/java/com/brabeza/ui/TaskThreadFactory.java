package com.brabeza.ui;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the background tasks, named with the product's prefix (see
 * {@link PrefixedThreadFactory}).
 */
class TaskThreadFactory implements ThreadFactory {

    private final ThreadFactory delegate = new PrefixedThreadFactory();

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(runnable);
    }
}
