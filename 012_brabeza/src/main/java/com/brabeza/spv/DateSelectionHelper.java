package com.brabeza.spv;

import java.awt.Component;
import java.awt.Frame;

/**
 * The dialog the 012 version's filter bar asks one date with: {@link DateSelectorDialog} (the
 * main program's single entry dialog, whose getDate gives the date entered) under the names the
 * bar calls.
 */
public class DateSelectionHelper extends DateSelectorDialog {

    private static final long serialVersionUID = 1L;

    public DateSelectionHelper(Frame frame) {
        super(frame);
    }

    public static void show(Component component, DialogMode mode) {
        showDialog(component, mode);
    }
}
