package com.brabeza.ui;

/**
 * A view that zooms its time scale (the main program's Zoomable): the scale (0 the closest, 4 the
 * farthest) and a step in or out. The views name these members differently; each name hands over
 * to the next, so a view gives one of each.
 */
public interface Copyable {

    /** The current scale. */
    default int getRangeCount() {
        return getLevel();
    }

    default int getLevel() {
        return getRangeCount();
    }

    /** Sets the scale. */
    default void setRangeIndex(int scale) {
        setLevel(scale);
    }

    default void setLevel(int scale) {
        setRangeIndex(scale);
    }

    /** One step of zoom: true towards the closest scale, false towards the farthest. */
    default void navigate(boolean in) {
        zoom(in);
    }

    default void zoom(boolean in) {
        navigate(in);
    }
}
