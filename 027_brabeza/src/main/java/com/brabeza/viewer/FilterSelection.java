package com.brabeza.viewer;

import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRange;

/** The dates a {@link FilterToolBar} asked for (the program's filter bar {@link DateRange}). */
public class FilterSelection extends DateRange {

    public FilterSelection(Date from, Date to) {
        super(from, to);
    }
}
