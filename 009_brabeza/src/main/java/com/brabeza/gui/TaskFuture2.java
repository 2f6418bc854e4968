/*
 * Runs a Callable as a FutureTask for a SwingTask. When the task completes, fails or is cancelled,
 * done() calls finishOn and then marks the task DONE.
 */
package com.brabeza.gui;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class TaskFuture2
    extends FutureTask {
    final SwingTask owner;

    TaskFuture2(SwingTask task, Callable callable) {
        super(callable);
        owner = task;
    }

    @Override
    protected void done() {
        SwingTask.finishOn(owner);
        SwingTask.setStateOf(owner, TaskState.DONE);
    }
}
