package com.brabeza.ui;

/**
 * Keeps the filter toolbars from taking a new filter while a view is being rebuilt.
 */
public class ViewLock {

    private static int locks = 0;

    private ViewLock() {
    }

    public static synchronized void lock() {
        locks++;
    }

    public static synchronized void unlock() {
        if (locks > 0) {
            locks--;
        }
    }

    public static synchronized boolean isActive() {
        return locks > 0;
    }
}
