package com.brabeza.chart;

import java.util.concurrent.Callable;

import com.brabeza.schedule.TaskState;

/**
 * The work of a {@link BackgroundTask} as its future runs it: marks the task started and does its
 * work in the background.
 */
class CallableTask<T> implements Callable<T> {

    final BackgroundTask<T, ?> task;

    CallableTask(BackgroundTask<T, ?> task) {
        this.task = task;
    }

    public T call() throws Exception {
        BackgroundTask.setStateOf(task, TaskState.STARTED);
        return task.doInBackground();
    }
}
