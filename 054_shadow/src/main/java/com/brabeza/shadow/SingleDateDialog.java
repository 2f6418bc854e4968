package com.brabeza.shadow;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * The dialog that asks the shadow version's user for one date or cost: the main program's
 * {@link SingleEntryDialog} under the names the filter bar calls.
 */
public class SingleDateDialog extends SingleEntryDialog {

    private SingleDateDialog(Frame frame) {
        super(frame);
    }

    /** Shows the dialog for the kind of value, over the component. */
    public static void show(Component component, DateKind kind) {
        showDialog(component, kind.type);
    }

    /** 1 after OK, 2 after cancel. */
    public static int getResult() {
        return getDialogStatus();
    }
}
