package com.brabeza.schedule;

/**
 * The state of a background task: not yet started, running, finished (as SwingWorker's).
 */
public enum TaskState {
    PENDING, STARTED, DONE
}
