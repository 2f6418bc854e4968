package com.brabeza.desktop;

/**
 * Blocks filter updates while the window restores a saved view: {@link #begin()} and
 * {@link #end()} count nested restores, {@link #isBusy()} is true while one runs.
 */
public class UpdateGuard {

    private static int depth = 0;

    private UpdateGuard() {
    }

    public static synchronized void begin() {
        depth++;
    }

    public static synchronized void end() {
        if (depth > 0) {
            depth--;
        }
    }

    public static synchronized boolean isBusy() {
        return depth > 0;
    }
}
