package com.brabeza.support;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The separator box of the options dialog's date page: lists the formats with the separator
 * chosen, then puts the stored separator back (it is stored when the dialog is confirmed).
 */
class SeparatorActionListener implements ItemListener {

    final OptionsDialog dialog;
    final String storedSeparator;

    SeparatorActionListener(OptionsDialog dialog, String storedSeparator) {
        this.dialog = dialog;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        Settings.dateSeparator().set((String) OptionsDialog.getSeparatorCombo().getSelectedItem());
        OptionsDialog.refreshDateListStatic();
        Settings.dateSeparator().set(storedSeparator);
    }
}
