package com.brabeza.gui;

/** Times a step of work; the time is written to the log when it stops. */
class Stopwatch {

    private long started;
    private long elapsed;

    void start() {
        started = System.currentTimeMillis();
    }

    /** Stops and logs the time since {@link #start()}. */
    void stop() {
        elapsed = System.currentTimeMillis() - started;
        Log.logElapsed(started, getClass().getSimpleName());
    }
}
