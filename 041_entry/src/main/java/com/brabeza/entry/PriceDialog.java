package com.brabeza.entry;

import java.awt.Component;
import java.awt.Frame;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * Asks the user for the cost (or date) a status filter compares with: the main program's
 * {@link SingleEntryDialog} under the names the entry version calls.
 */
public class PriceDialog extends SingleEntryDialog {

    public PriceDialog(Frame frame) {
        super(frame);
    }

    public static void show(Component component, CostKey key) {
        showDialog(component, key.getType());
    }

    /** 1 when the user confirmed, 2 when cancelled. */
    public static int getResult() {
        return getDialogStatus();
    }
}
