package com.brabeza.gui;

import java.awt.Component;
import java.util.Date;

/**
 * The 045 gui version's dialog that asks for one date or cost ({@link DatePickerDialog}).
 */
class DateDialog {

    DateDialog() {
    }

    static void show(Component parent, DateDialogMode mode) {
        DatePickerDialog.show(parent, mode.toInputType());
    }

    /** 1 when the user confirmed, else 2. */
    static int getResult() {
        return DatePickerDialog.getStatus();
    }

    static Date getDate() {
        return DatePickerDialog.getDate();
    }

    static String getText() {
        return DatePickerDialog.getInputText();
    }
}
