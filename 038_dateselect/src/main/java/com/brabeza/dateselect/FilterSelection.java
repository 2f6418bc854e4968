package com.brabeza.dateselect;

import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRange;

/**
 * The date range chosen in the date filter bar (the main program's {@link DateRange}).
 */
public class FilterSelection extends DateRange {

    public FilterSelection(Date from, Date to) {
        super(from, to);
    }
}
