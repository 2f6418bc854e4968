package com.brabeza.schedule;

import java.util.List;

/**
 * The queue of the background tasks' steps for the event dispatch thread: runs the steps queued,
 * in order, in one batch.
 */
class TaskQueueImpl extends BatchedTaskQueue<Runnable> {

    /** The queue of this task's steps; with none, the queue all tasks share. */
    final BackgroundTask<?, ?> owner;

    TaskQueueImpl(BackgroundTask<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    protected void process(List<Runnable> steps) {
        if (null == steps) {
            return;
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
