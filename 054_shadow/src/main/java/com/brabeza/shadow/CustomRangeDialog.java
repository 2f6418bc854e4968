package com.brabeza.shadow;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The dialog the filter bar asks a date range with: the main program's {@link DateRangeDialog}
 * under the names the bar calls.
 */
public class CustomRangeDialog extends DateRangeDialog {

    private CustomRangeDialog(Frame frame) {
        super(frame);
    }

    public static void show(Component parent) {
        showDialog(parent);
    }

    /** 1 when the user chose OK, 2 when cancelled. */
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
