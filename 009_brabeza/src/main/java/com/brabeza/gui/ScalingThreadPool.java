package com.brabeza.gui;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This specialized thread pool raises its core size to 10 threads while it
 * is executing, it will then scale back to 0 threads.
 *
 */
final class ScalingThreadPool extends ThreadPoolExecutor {

    /**
     * Guards the executing flag.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Serializes calls to execute().
     */
    private final ReentrantLock executeLock = new ReentrantLock();

    /**
     * Signalled when execute() is done, waking workers held in afterExecute().
     */
    private final Condition idle = lock.newCondition();

    /**
     * Flag to know if execute has been called and not finished/returned.
     */
    private boolean executing = false;

    /**
     * Constructor which accepts the max number of threads to use.
     */
    ScalingThreadPool(int corePoolSize, int maxPoolSize, long timeout, TimeUnit units,
                             BlockingQueue queue, ThreadFactory factory) {
        super(corePoolSize, maxPoolSize, timeout, units, queue, factory);
    }

    /**
     * Entry point: Run the given task
     */
    public void execute(Runnable task) {
        executeLock.lock();
        try {
            lock.lock();
            try {
                executing = true;
            }
            finally {
                lock.unlock();
            }

            setCorePoolSize(10);
            super.execute(task);
            setCorePoolSize(0);

            lock.lock();
            try {
                // let go of executing and wake the waiting workers
                executing = false;
                idle.signalAll();
            }
            finally {
                lock.unlock();
            }
        }
        finally {
            // release for next call of execute()
            executeLock.unlock();
        }
    }

    /**
     * Holds the finished worker until execute() has returned.
     */
    protected void afterExecute(Runnable r, Throwable t) {
        boolean DEBUG = PrintSetupPanel.expertMode;
        super.afterExecute(r, t);

        lock.lock();
        try {
            while (executing) {
                idle.await();
                if (DEBUG)
                            return;
            }
        }
        catch (InterruptedException e) {
        }
        finally {
            lock.unlock();
        }
    }
}
