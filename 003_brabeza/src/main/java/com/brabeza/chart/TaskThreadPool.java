/*
 * A thread pool for the background tasks that adds nothing to ThreadPoolExecutor but a constructor
 * passing every argument straight through.
 */
package com.brabeza.chart;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread pool the background tasks run on.
 */
class TaskThreadPool extends ThreadPoolExecutor {

    TaskThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        // ThreadPoolExecutor rejects negative sizes, a maximum below the core count or zero, or a
        // negative keep-alive time, and a null queue or factory.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);
    }
}
