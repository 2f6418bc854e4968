package com.brabeza.ui;

import java.util.Date;

/**
 * The date span a filter or chart has picked: the main program's spv.FilterSelection.
 */
public class FilterSelection extends com.brabeza.spv.FilterSelection {

    /** Trace switch of the 017 time scale while it lays out a range; 0 in normal use. */
    public static int cancelled = 0;


    public FilterSelection(Date start, Date end) {
        super(start, end);
    }
}
