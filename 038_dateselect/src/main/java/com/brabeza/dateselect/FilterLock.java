package com.brabeza.dateselect;

/**
 * Whether the filter bars keep their filter: while a navigation click in a grid is handled (as
 * the app version's FilterLock).
 */
public class FilterLock {

    private FilterLock() {
    }

    public static boolean isLocked() {
        return com.brabeza.app.FilterLock.isSuppressed();
    }
}
