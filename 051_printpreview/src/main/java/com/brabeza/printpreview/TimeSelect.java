package com.brabeza.printpreview;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The dialog the filter toolbar asks a date range with: the main program's {@link DateRangeDialog}
 * under the names the bar calls.
 */
public class TimeSelect extends DateRangeDialog {

    private TimeSelect(Frame frame) {
        super(frame);
    }

    /** Shows the dialog over the component. */
    public static void show(Component parent) {
        showDialog(parent);
    }

    /** 1 when the user chose OK, 2 when cancelled. */
    public static int getResult() {
        return getDialogStatus();
    }

    public static Date getFrom() {
        return getFromDate();
    }

    public static Date getTo() {
        return getToDate();
    }
}
