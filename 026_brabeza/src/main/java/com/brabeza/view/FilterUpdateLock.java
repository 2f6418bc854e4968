package com.brabeza.view;

/**
 * Keeps the filter bars from taking a new filter state while the views are being rebuilt.
 */
public class FilterUpdateLock {

    private static boolean locked = false;

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean lock) {
        locked = lock;
    }
}
