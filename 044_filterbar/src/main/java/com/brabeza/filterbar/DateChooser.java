package com.brabeza.filterbar;

import java.awt.Component;
import java.util.Date;

import com.brabeza.filter.DateInputDialog;
import com.brabeza.filter.FieldType;

/**
 * The dialog the filter toolbar asks one date or cost with: the filter version's
 * {@link DateInputDialog} under the names the bar calls.
 */
public class DateChooser {

    private DateChooser() {
    }

    /** Shows the dialog over the component, for the kind of value. */
    public static void init(Component parent, ColumnKind kind) {
        DateInputDialog.show(parent, FieldType.valueOf(kind.name()));
    }

    /** 1 when the user chose OK, 2 when cancelled. */
    public static int getState() {
        return DateInputDialog.getResultCode();
    }

    /** The text entered (the cost, for a cost). */
    public static String getText() {
        return DateInputDialog.getInputText();
    }

    /** The date entered, or null when it could not be read. */
    public static Date getDate() {
        return DateInputDialog.getResultDate();
    }
}
