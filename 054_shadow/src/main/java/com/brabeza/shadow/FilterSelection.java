package com.brabeza.shadow;

import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRange;

/**
 * The date range a filter bar of the shadow version filters by, as typed in its dialog (the main
 * program's {@link DateRange}).
 */
public class FilterSelection extends DateRange {

    public FilterSelection(Date from, Date to) {
        super(from, to);
    }
}
