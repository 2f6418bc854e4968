package com.brabeza.filterbar;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The dialog the filter toolbar asks a date range with: the main program's
 * {@link DateRangeDialog} under the names the bar calls.
 */
public class DateSelector extends DateRangeDialog {

    private DateSelector(Frame frame) {
        super(frame);
    }

    /** Shows the dialog over the component. */
    public static void init(Component parent) {
        showDialog(parent);
    }

    /** 1 when the user chose OK, 2 when cancelled. */
    public static int getState() {
        return getDialogStatus();
    }

    public static Date getStart() {
        return getFromDate();
    }

    public static Date getEnd() {
        return getToDate();
    }
}
