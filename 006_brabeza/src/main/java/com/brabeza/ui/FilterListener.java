package com.brabeza.ui;

/**
 * Notified of filter changes and of the number of outline levels of the filtered rows.
 * Listeners override the notifications they follow.
 */
public interface FilterListener {

    /** A filter of the main window changed. */
    default void filterChanged(FilterEvent event) {
    }

    /** The rows now have this many outline levels. */
    default void setLevelCount(int levels) {
    }

    /** Reported by a table model after loading: the deepest outline level of its rows. */
    default void onMaxLevel(int maxLevel) {
        setLevelCount(maxLevel);
    }
}
