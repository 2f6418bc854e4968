package com.brabeza.ui;

import com.brabeza.gui.TaskState;

/**
 * The done step of a {@link BackgroundTask}, on the event dispatch thread: the task's own done
 * work, then the task marked done.
 */
class DoneNotifier implements Runnable {

    final BackgroundTask<?, ?> task;

    DoneNotifier(BackgroundTask<?, ?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.done();
        BackgroundTask.setStateOf(task, TaskState.DONE);
    }
}
