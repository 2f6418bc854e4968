package com.brabeza;

/**
 * How a task is scheduled, as the task table shows it: planned (Virtual) or with actual data
 * (Real).
 */
public enum Mode {
    Virtual,
    Real
}
