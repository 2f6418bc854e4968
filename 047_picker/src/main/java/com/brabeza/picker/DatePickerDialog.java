package com.brabeza.picker;

import java.awt.Frame;

/**
 * The single entry dialog of the filter bar (a date or a number): {@link ValueInputDialog} under
 * the names the filter bar calls.
 */
public class DatePickerDialog extends ValueInputDialog {

    public DatePickerDialog(Frame frame) {
        super(frame);
    }

    /** 1 when the entry was confirmed, 2 when cancelled. */
    public static int getResult() {
        return getResultCode();
    }
}
