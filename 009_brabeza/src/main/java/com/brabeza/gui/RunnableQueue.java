package com.brabeza.gui;

import java.util.List;

/** The queue of the background tasks' steps for the event dispatch thread: runs them in order. */
class RunnableQueue extends EventQueue<Runnable> {

    /** The task whose steps these are; null for the queue all tasks share. */
    final SwingTask<?, ?> owner;

    RunnableQueue(SwingTask<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    protected void process(List<Runnable> steps) {
        for (Runnable step : steps) {
            step.run();
        }
    }
}
