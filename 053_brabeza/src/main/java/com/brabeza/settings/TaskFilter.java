package com.brabeza.settings;

import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRange;

/**
 * The date range a filter bar of the settings version filters by, as typed in its dialog (the
 * main program's {@link DateRange}).
 */
public class TaskFilter extends DateRange {

    public TaskFilter(Date from, Date to) {
        super(from, to);
    }
}
