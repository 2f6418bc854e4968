package com.brabeza.datepicker;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * Asks the user for one date (or cost) for the filter bar: the main program's
 * {@link SingleEntryDialog} under the names the datepicker version calls.
 */
public class SingleDateDialog extends SingleEntryDialog {

    public SingleDateDialog(Frame frame) {
        super(frame);
    }

    public static void show(Component component, DateUnit unit) {
        showDialog(component, unit.getType());
    }

    /** 1 when the user confirmed, 2 when cancelled. */
    public static int getResult() {
        return getDialogStatus();
    }
}
