package com.brabeza.gui;

/**
 * Keeps the 045 gui version's filter toolbar from taking a filter while the main window moves
 * through its view history ({@link FilterGuard}).
 */
class FilterLock {

    private FilterLock() {
    }

    static boolean isLocked() {
        return FilterGuard.isActive();
    }
}
