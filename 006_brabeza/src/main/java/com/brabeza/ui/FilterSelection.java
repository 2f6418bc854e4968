package com.brabeza.ui;

import java.util.Date;

/**
 * The date span a filter or chart has picked: the main program's spv.FilterSelection.
 */
public class FilterSelection extends com.brabeza.spv.FilterSelection {

    public FilterSelection(Date start, Date end) {
        super(start, end);
    }
}
