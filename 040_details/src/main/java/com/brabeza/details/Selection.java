package com.brabeza.details;

import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRange;

/**
 * The date range the user chose in the options toolbar (the main program's {@link DateRange}).
 */
public class Selection extends DateRange {

    public Selection(Date from, Date to) {
        super(from, to);
    }
}
