package com.brabeza.spv;

import java.awt.Component;
import java.awt.Frame;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * The dialog the 003 version's filter bar asks one date or cost with: the main program's
 * {@link SingleEntryDialog} under the names the bar calls.
 */
public class DateSelectorDialog extends SingleEntryDialog {

    private static final long serialVersionUID = 1L;

    public DateSelectorDialog(Frame frame) {
        super(frame);
    }

    public static void showDialog(Component component, DialogMode mode) {
        showDialog(component, mode.type);
    }

    /** 1 after OK, 2 after cancel. */
    public static int getResult() {
        return getDialogStatus();
    }

    /** The date entered, or null. */
    public static Date getSelectedDate() {
        return getDate();
    }
}
