package com.brabeza.annotationui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The separator box of the date format dialog: lists the formats again when another separator
 * is chosen; the separator is stored when the dialog is confirmed.
 */
class SeparatorSelectListener implements ItemListener {

    final DateFormatDialog dialog;
    final String storedSeparator;

    SeparatorSelectListener(DateFormatDialog dialog, String storedSeparator) {
        this.dialog = dialog;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            DateFormatDialog.refreshOrder();
        }
    }
}
