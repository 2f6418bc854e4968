package com.brabeza.desktop;

import java.awt.Component;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The date range picker of the desktop version's filter bar: the main program's
 * {@link DateRangeDialog} under the names the filter bar calls.
 */
public class DatePicker {

    private DatePicker() {
    }

    /** Lets the user pick a range (modal). */
    public static void select(Component owner) {
        DateRangeDialog.showDialog(owner);
    }

    /** 1 when the user picked a range, else another value. */
    public static int count() {
        return DateRangeDialog.getDialogStatus();
    }

    public static Date start() {
        return DateRangeDialog.getFromDate();
    }

    public static Date end() {
        return DateRangeDialog.getToDate();
    }
}
