package com.brabeza.spv;

import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The dialog the 003 version's filter bar asks a date range with: the main program's
 * {@link DateRangeDialog} under the names the bar calls.
 */
public class DateSelector extends DateRangeDialog {

    private static final long serialVersionUID = 1L;

    public DateSelector(Frame frame) {
        super(frame);
    }

    /** 1 after OK, 2 after cancel. */
    public static int getResult() {
        return getDialogStatus();
    }

    public static Date getStartDate() {
        return getFromDate();
    }

    public static Date getEndDate() {
        return getToDate();
    }
}
