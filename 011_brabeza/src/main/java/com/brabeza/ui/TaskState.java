package com.brabeza.ui;

/**
 * State of a background task: not yet started, running, or finished.
 */
public enum TaskState {
    PENDING,
    STARTED,
    DONE
}
