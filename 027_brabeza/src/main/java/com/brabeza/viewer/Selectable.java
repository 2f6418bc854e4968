package com.brabeza.viewer;

/**
 * A view that can zoom: its zoom level, and a step in or out.
 */
public interface Selectable {

    int getLevel();

    void setLevel(int level);

    /** Zooms out when true, in when false. */
    default void zoom(boolean out) {
        changeLevel(out);
    }

    default void changeLevel(boolean out) {
        setLevel(getLevel() + (out ? -1 : 1));
    }
}
