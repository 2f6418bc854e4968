package com.brabeza.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The future of a {@link BackgroundTask}: when the work is over, the task's done step is run on
 * the event dispatch thread.
 */
class WorkerFuture<T> extends FutureTask<T> {

    final BackgroundTask<T, ?> task;

    WorkerFuture(BackgroundTask<T, ?> task, Callable<T> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        BackgroundTask.publishDoneFor(task);
    }
}
