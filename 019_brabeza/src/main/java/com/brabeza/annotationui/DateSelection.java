package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The dialog that asks the filter bar for a date range: the main program's
 * {@link DateRangeDialog} under the names the filter bar calls.
 */
public class DateSelection extends DateRangeDialog {

    public DateSelection(Frame frame) {
        super(frame);
    }

    /** Shows the dialog over the component's window; blocks until it is closed. */
    public static void show(Component comp) {
        showDialog(comp);
    }

    /** 1 after OK, 2 after cancel. */
    public static int getResult() {
        return getDialogStatus();
    }

    public static Date getStart() {
        return getFromDate();
    }

    public static Date getEnd() {
        return getToDate();
    }
}
