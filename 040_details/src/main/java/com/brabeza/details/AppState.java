package com.brabeza.details;

/**
 * The details version's window under the name AppState, as its toolbars and records call it:
 * {@link Viewer} with the navigation record it shows.
 */
public class AppState extends Viewer {

    /** Flow switch of the records; off unless a debugging session turns it on. */
    public static boolean flag = false;

    /** The navigation record shown now, or null. */
    public static DualRecord getRecord() {
        return record;
    }

    public static DualRecord getCurrent() {
        return record;
    }
}
