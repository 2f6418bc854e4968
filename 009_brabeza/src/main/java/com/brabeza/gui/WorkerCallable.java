package com.brabeza.gui;

import java.util.concurrent.Callable;

/** The work of a {@link SwingTask} as its future runs it: marks the task started and does its work. */
class WorkerCallable<T> implements Callable<T> {

    final SwingTask<T, ?> task;

    WorkerCallable(SwingTask<T, ?> task) {
        this.task = task;
    }

    @Override
    public T call() throws Exception {
        SwingTask.setStateOf(task, TaskState.STARTED);
        return task.doInBackground();
    }
}
