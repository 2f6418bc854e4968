package com.brabeza.app;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * Asks the user for one date (or cost) for the filter bar: the main program's
 * {@link SingleEntryDialog} under the names the app version calls.
 */
public class DateSelectionDialog extends SingleEntryDialog {

    public DateSelectionDialog(Frame frame) {
        super(frame);
    }

    public static void show(Component component, SingleEntryDialog.Types type) {
        showDialog(component, type);
    }

    /** 1 when the user confirmed, 2 when cancelled. */
    public static int getResult() {
        return getDialogStatus();
    }
}
