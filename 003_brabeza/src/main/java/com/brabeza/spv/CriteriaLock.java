package com.brabeza.spv;

/**
 * Keeps the filter bars' criteria from being replaced while a filter is being applied.
 */
public class CriteriaLock {

    private static boolean locked = false;

    private CriteriaLock() {
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean value) {
        locked = value;
    }
}
