package com.brabeza.ui;

/**
 * The handler the 017 column filter dialog ({@link ValueChooserDialog}) hands to the table's
 * column menu: it knows the dialog the column commands open.
 */
public class DialogHandler {

    private final ValueChooserDialog dialog;

    public DialogHandler(ValueChooserDialog dialog) {
        this.dialog = dialog;
    }

    /** The dialog the column commands open. */
    public ValueChooserDialog getDialog() {
        return dialog;
    }
}
