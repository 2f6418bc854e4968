package com.brabeza.entry;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * Asks the user for one date (or cost) for the filter bar: the main program's
 * {@link SingleEntryDialog} under the names the entry version calls.
 */
public class DateDialog extends SingleEntryDialog {

    public DateDialog(Frame frame) {
        super(frame);
    }

    public static void showDialog(Component component, PickerMode mode) {
        showDialog(component, mode.getType());
    }

    /** 1 when the user confirmed, 2 when cancelled. */
    public static int getResult() {
        return getDialogStatus();
    }
}
