package com.brabeza.printpreview;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * The dialog that asks the print preview version's user for one date or cost: the main program's
 * {@link SingleEntryDialog} under the names this version calls.
 */
public class DateDialog extends SingleEntryDialog {

    private DateDialog(Frame frame) {
        super(frame);
    }

    /** Shows the dialog for the kind of value, over the component. */
    public static void show(Component component, PickerMode mode) {
        showDialog(component, mode.type);
    }

    /** 1 after OK, 2 after cancel. */
    public static int getResult() {
        return getDialogStatus();
    }
}
