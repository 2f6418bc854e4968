package com.brabeza.datefmt;

/**
 * The diagram view of the datefmt version as its boxes see it: whether it has to be drawn again.
 */
public class ChartView {

    /** Set when a box was selected, so the view is drawn again. */
    public boolean needsRefresh = false;
}
