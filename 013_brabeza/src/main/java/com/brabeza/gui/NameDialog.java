package com.brabeza.gui;

import java.awt.Component;

/**
 * The dialog of the 013 gui version's task grid that asks for the text a column is to be filtered
 * by ({@link TextEntryDialog}): result is 1 when the user confirmed.
 */
class NameDialog {

    static int result = 2;

    private NameDialog() {
    }

    /** Asks for the text of the column's filter. */
    static void show(Component parent, int column) {
        TextEntryDialog.show(parent, false, false);
        result = TextEntryDialog.result;
    }

    static String getText() {
        return TextEntryDialog.getText();
    }
}
