package com.brabeza.valuation;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * The dialog that asks the valuation version's user for one date or cost: the main program's
 * {@link SingleEntryDialog} under the names this version calls.
 */
public class InputDialog extends SingleEntryDialog {

    private static final long serialVersionUID = 1L;

    public InputDialog(Frame frame) {
        super(frame);
    }

    /** Shows the dialog for the kind of value, over the component. */
    public static void show(Component component, InputKind kind) {
        showDialog(component, kind.type);
    }

    /** 1 after OK, 2 after cancel. */
    public static int getResult() {
        return getDialogStatus();
    }
}
