package com.brabeza.dateformat;

import com.brabeza.spv.SPVFrame;

/**
 * Run on the event thread when the {@link StartupTask} has loaded the settings: shows the Gantt
 * view.
 */
class ProbeDoneTask implements Runnable {

    final StartupTask task;

    ProbeDoneTask(StartupTask task) {
        this.task = task;
    }

    public void run() {
        AppState.setState(SPVFrame.VIEW_GANTT, null);
    }
}
