package com.brabeza.settings;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

/**
 * The dialog the filter bar asks a date range with: the main program's
 * {@link com.brabeza.spv.gui.toolbar.DateRangeDialog} under the names the bar calls.
 */
public class DateRangeDialog extends com.brabeza.spv.gui.toolbar.DateRangeDialog {

    private DateRangeDialog(Frame frame) {
        super(frame);
    }

    public static void show(Component parent) {
        showDialog(parent);
    }

    /** 1 when the user chose OK, 2 when cancelled. */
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
