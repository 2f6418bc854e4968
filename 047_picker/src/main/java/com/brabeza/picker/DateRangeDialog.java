package com.brabeza.picker;

import java.awt.Component;
import java.awt.Frame;

/**
 * The date range dialog of the filter bar: the main program's
 * {@link com.brabeza.spv.gui.toolbar.DateRangeDialog} under the names the filter bar calls.
 */
public class DateRangeDialog extends com.brabeza.spv.gui.toolbar.DateRangeDialog {

    public DateRangeDialog(Frame frame) {
        super(frame);
    }

    /** Shows the dialog over the component. */
    public static void show(Component component) {
        showDialog(component);
    }

    /** 1 when the range was confirmed, 2 when cancelled. */
    public static int getResult() {
        return getDialogStatus();
    }
}
