package com.brabeza.entry;

import java.awt.Frame;

/**
 * Asks the user for a range of dates for the filter bar: the datepicker version's
 * {@link com.brabeza.datepicker.DateRangeDialog}.
 */
public class DateRangeDialog extends com.brabeza.datepicker.DateRangeDialog {

    public DateRangeDialog(Frame frame) {
        super(frame);
    }
}
