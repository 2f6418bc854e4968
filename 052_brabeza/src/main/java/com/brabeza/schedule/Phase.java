package com.brabeza.schedule;

/**
 * Which table of the date detail pane is being filled: tasks starting, ending, in progress, or
 * none.
 */
public enum Phase {
    NONE, STARTING, ENDING, IN_PROGRESS
}
