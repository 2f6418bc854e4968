/*
 * Thread pool whose submissions run one at a time and briefly widen the pool. execute takes a lock
 * and marks the pool busy, then raises the core size to 10 while handing over the task. Afterwards
 * it drops the core size to 0, clears busy and signals waiters. A worker that finishes a task
 * waits in afterExecute on the same condition while a submission is in progress, so task
 * completion does not overlap a submission.
 */
package com.brabeza.schedule;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class LimitedThreadPool extends ThreadPoolExecutor {
    private final ReentrantLock stateLock;
    private final Condition idleCondition;
    private boolean busy;
    private final ReentrantLock executeLock;

    LimitedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue queue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);
        this.stateLock = new ReentrantLock();
        this.idleCondition = this.stateLock.newCondition();
        this.busy = false;
        this.executeLock = new ReentrantLock();
    }

    @Override
    public void execute(Runnable runnable) {
        // Serialises callers, so two submissions never interleave their busy flag and core size
        // changes.
        this.executeLock.lock();
        try {
            this.stateLock.lock();
            try {
                this.busy = true;
            } finally {
                this.stateLock.unlock();
            }
            // With a core size of 10, ThreadPoolExecutor starts a new worker for the task whenever
            // fewer than 10 threads run, rather than only queueing it. The reset to 0 lets idle
            // workers expire after the keep-alive time.
            this.setCorePoolSize(10);
            super.execute(runnable);
            this.setCorePoolSize(0);
            this.stateLock.lock();
            try {
                this.busy = false;
                this.idleCondition.signalAll();
            } finally {
                this.stateLock.unlock();
            }
        } finally {
            this.executeLock.unlock();
        }
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        int flag = OptionsPanel.legacyMode;
        super.afterExecute(runnable, throwable);
        this.stateLock.lock();
        try {
            while(this.busy) {
                this.idleCondition.await();
                if (flag != 0) return;
            }
        } catch (InterruptedException e) {
            this.stateLock.unlock();
            return;
        } catch (Throwable e) {
            this.stateLock.unlock();
            throw e;
        }
        this.stateLock.unlock();
    }
}
