package com.brabeza.desktop;

import java.awt.Component;
import java.util.Date;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * The single-value entry of the desktop version's filter bar: the main program's
 * {@link SingleEntryDialog} under the names the filter bar calls.
 */
public class DateValue {

    private DateValue() {
    }

    /** Lets the user enter a value of the kind (modal). */
    public static void select(Component owner, ColumnKind kind) {
        SingleEntryDialog.showDialog(owner, SingleEntryDialog.Types.valueOf(kind.name()));
    }

    /** 1 when the user entered a value, else another value. */
    public static int count() {
        return SingleEntryDialog.getDialogStatus();
    }

    public static Date value() {
        return SingleEntryDialog.getDate();
    }
}
