package com.brabeza.gui;

import java.awt.Component;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * The filter toolbar's dialog that asks for one date or cost (the program's SingleEntryDialog).
 */
public class DatePickerDialog extends SingleEntryDialog {

    private DatePickerDialog() {
        super(null);
    }

    public static void show(Component parent, InputType type) {
        showDialog(parent, SingleEntryDialog.Types.valueOf(type.name()));
    }

    /** 1 when the user confirmed, else 2. */
    public static int getStatus() {
        return getDialogStatus();
    }

    public static String getInputText() {
        return getValue();
    }

    public static Date getDate() {
        return SingleEntryDialog.getDate();
    }
}
