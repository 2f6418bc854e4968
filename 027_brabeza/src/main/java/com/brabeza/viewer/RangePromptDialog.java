package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * Asks the {@link FilterToolBar}'s user for the first and last day of a period (the program's
 * {@link DateRangeDialog}).
 */
public class RangePromptDialog extends DateRangeDialog {

    private RangePromptDialog(Frame frame) {
        super(frame);
    }

    public static void show(Component component) {
        showDialog(component);
    }

    /** 1 when the dates were given (OK), 2 when cancelled. */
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
