package com.brabeza.gui;

import javax.swing.SwingWorker;

/**
 * A task that runs in the background and then finishes on the event thread (a SwingWorker), with
 * its state told as a {@link TaskState}.
 */
public abstract class Dispatcher<T> extends SwingWorker<T, Void> {

    public TaskState getTaskState() {
        switch (getState()) {
            case STARTED:
                return TaskState.STARTED;
            case DONE:
                return TaskState.DONE;
            default:
                return TaskState.PENDING;
        }
    }

    /** Starts the task on a worker thread. */
    public void start() {
        execute();
    }
}
