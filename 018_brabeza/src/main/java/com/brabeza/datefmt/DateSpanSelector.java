package com.brabeza.datefmt;

import java.awt.Component;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The dialog the datefmt version's filter bar asks a date range with: the main program's
 * {@link DateRangeDialog} under the names the bar calls.
 */
public class DateSpanSelector {

    private DateSpanSelector() {
    }

    public static void show(Component parent) {
        DateRangeDialog.showDialog(parent);
    }

    /** 1 after OK. */
    public static int getResult() {
        return DateRangeDialog.getDialogStatus();
    }

    public static Date getStart() {
        return DateRangeDialog.getFromDate();
    }

    public static Date getEnd() {
        return DateRangeDialog.getToDate();
    }
}
