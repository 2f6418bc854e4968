package com.brabeza.spv;

import java.util.Date;

/**
 * The date span a filter bar's date combo has picked (as FilterBar's filterDateRange); the bar
 * drops it when its combos are reset.
 */
public class FilterSelection extends DateRange {

    public FilterSelection(Date from, Date to) {
        super(from, to);
    }
}
