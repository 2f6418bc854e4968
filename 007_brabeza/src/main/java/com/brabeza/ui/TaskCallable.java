package com.brabeza.ui;

import com.brabeza.gui.TaskState;
import java.util.concurrent.Callable;

/**
 * The work of a {@link BackgroundTask} as its future runs it: marks the task started and does its
 * work in the background.
 */
class TaskCallable<T> implements Callable<T> {

    final BackgroundTask<T, ?> task;

    TaskCallable(BackgroundTask<T, ?> task) {
        this.task = task;
    }

    @Override
    public T call() throws Exception {
        BackgroundTask.setStateOf(task, TaskState.STARTED);
        return task.doInBackground();
    }
}
