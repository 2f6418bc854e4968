package com.brabeza.chart;

import java.util.List;

/**
 * The queue of the background tasks' steps for the event dispatch thread: runs the steps queued,
 * in order, in one batch.
 */
class DefaultTaskQueue<T extends Runnable> extends TaskQueue<T> {

    /** The task whose steps are queued; with none, the queue all tasks share. */
    final BackgroundTask<?, ?> owner;

    DefaultTaskQueue(BackgroundTask<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    protected void process(List<T> steps) {
        if (null == steps) {
            return;
        }
        for (T step : steps) {
            step.run();
        }
    }
}
