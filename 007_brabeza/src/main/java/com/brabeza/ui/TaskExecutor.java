package com.brabeza.ui;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the background tasks: up to ten at once, the threads ending when idle (the pool grows to
 * ten threads for each task handed to it, then shrinks back to none).
 */
class TaskExecutor extends ThreadPoolExecutor {

    TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        setCorePoolSize(getMaximumPoolSize());
        super.execute(runnable);
        setCorePoolSize(0);
    }
}
