package com.brabeza.desktop;

import java.util.List;

/**
 * Runs a background job of the desktop window by its index in the window's job list.
 */
public class TaskRunner {

    private TaskRunner() {
    }

    /** Runs the job at the index; an index outside the list runs nothing. */
    public static void execute(List<Runnable> jobs, int index) {
        Runnable job = null;
        synchronized (jobs) {
            if (index >= 0 && index < jobs.size()) {
                job = jobs.get(index);
            }
        }
        if (null != job) {
            job.run();
        }
    }
}
