package com.brabeza.ui;

import java.util.List;

/**
 * The queue of the background tasks' steps for the event dispatch thread: runs the steps queued,
 * in order, in one batch.
 */
class EdtAccumulator extends Accumulator<Runnable> {

    /** The task whose queue this is; with none, the queue all tasks share. */
    final BackgroundTask<?, ?> owner;

    EdtAccumulator(BackgroundTask<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    protected void process(List<Runnable> steps) {
        if (steps == null) {
            return;
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
