package com.brabeza.gui;

/** The done step of a {@link SwingTask} on the event dispatch thread: the task's done work, then the task marked done. */
class DoneNotifier implements Runnable {

    final SwingTask<?, ?> task;

    DoneNotifier(SwingTask<?, ?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.done();
        SwingTask.setStateOf(task, TaskState.DONE);
    }
}
