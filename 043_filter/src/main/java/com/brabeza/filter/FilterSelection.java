package com.brabeza.filter;

import java.util.Date;

/**
 * The date span the filter bar's date combo picked last: the main program's
 * {@link com.brabeza.spv.FilterSelection}; the bar drops it when its combos are reset.
 */
public class FilterSelection extends com.brabeza.spv.FilterSelection {

    public FilterSelection(Date from, Date to) {
        super(from, to);
    }
}
