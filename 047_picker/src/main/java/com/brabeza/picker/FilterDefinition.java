package com.brabeza.picker;

import java.util.Date;

/**
 * The date range of the filter bar's date filter: the main program's
 * {@link com.brabeza.spv.gui.toolbar.DateRange}.
 */
public class FilterDefinition extends com.brabeza.spv.gui.toolbar.DateRange {

    public FilterDefinition(Date from, Date to) {
        super(from, to);
    }
}
