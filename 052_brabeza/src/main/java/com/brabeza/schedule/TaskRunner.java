package com.brabeza.schedule;

/**
 * The done step of a {@link BackgroundTask}, on the event dispatch thread: the task's own done
 * work, then the task marked done.
 */
class TaskRunner implements Runnable {

    final BackgroundTask<?, ?> task;

    TaskRunner(BackgroundTask<?, ?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.done();
        BackgroundTask.setStateOf(task, TaskState.DONE);
    }
}
