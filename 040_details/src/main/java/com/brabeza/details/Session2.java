package com.brabeza.details;

/**
 * The details version's window under the name Session2, as its detail panel calls it:
 * {@link Viewer} with the navigation record it shows.
 */
public class Session2 extends Viewer {

    /** The navigation record shown now, or null. */
    public static DualRecord getSelection() {
        return record;
    }
}
