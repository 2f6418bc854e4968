package com.brabeza.gui;

/**
 * State of a background task of the gui version: not yet started, running, or finished.
 */
public enum TaskState {
    PENDING,
    STARTED,
    DONE
}
