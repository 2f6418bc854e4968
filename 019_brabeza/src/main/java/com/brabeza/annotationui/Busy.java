package com.brabeza.annotationui;

/**
 * Whether the window is busy with a long task (a file loading); the filter bar then leaves its
 * criteria as they are.
 */
public class Busy {

    private static int depth = 0;

    private Busy() {
    }

    public static synchronized void begin() {
        depth++;
    }

    public static synchronized void end() {
        if (depth > 0) {
            depth--;
        }
    }

    public static synchronized boolean isActive() {
        return depth > 0;
    }
}
