package com.brabeza.ui;

/**
 * A view that can be zoomed (the main program's Zoomable): its zoom level, setting it, and one
 * step in or out. The variants' files name these members differently; each name hands over to
 * the next.
 */
public interface GroupItem {

    default int getLevel() {
        return getCount();
    }

    default int getCount() {
        return getLevel();
    }

    default void setLevel(int level) {
        setFilterMode(level);
    }

    default void setFilterMode(int level) {
        setLevel(level);
    }

    /** One zoom step: out when back is true, in otherwise. */
    default void navigate(boolean back) {
        toggleFilter(back);
    }

    default void toggleFilter(boolean back) {
        navigate(back);
    }
}
