package com.brabeza.viewer;

/**
 * Tells the {@link FilterToolBar} to keep its filter while the search results page shows a task
 * it found.
 */
public class FilterLock {

    private FilterLock() {
    }

    public static boolean isLocked() {
        return ResultPagePane.isSelectionInProgress();
    }
}
