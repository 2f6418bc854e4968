package com.brabeza.chart;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of the background tasks: daemon threads, so they never keep the
 * program alive.
 */
class DaemonThreadFactory implements ThreadFactory {

    private final ThreadFactory delegate = Executors.defaultThreadFactory();

    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        thread.setDaemon(true);
        return thread;
    }
}
