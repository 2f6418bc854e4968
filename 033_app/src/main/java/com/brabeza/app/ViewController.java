package com.brabeza.app;

import java.util.Vector;

/**
 * Controls the filter bars of the app version's views: resets them, and forgets them when the
 * views close.
 */
public class ViewController {

    private final Vector<FilterToolBar> toolBars = new Vector<FilterToolBar>();

    public void addToolBar(FilterToolBar toolBar) {
        if (!toolBars.contains(toolBar)) {
            toolBars.add(toolBar);
        }
    }

    /** Sets every filter bar back to no filter. */
    public void reset() {
        for (FilterToolBar toolBar : toolBars) {
            toolBar.reset();
        }
    }

    /** Forgets the filter bars of the closed views. */
    public void cleanup() {
        toolBars.clear();
    }
}
