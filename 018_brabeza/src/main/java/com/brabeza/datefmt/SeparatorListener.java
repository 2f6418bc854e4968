package com.brabeza.datefmt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: the date format combo is filled again when
 * another separator is chosen; the separator the dialog opened with is kept until it is saved.
 */
class SeparatorListener implements ItemListener {

    final OptionsDialog owner;
    private final String storedSeparator;

    SeparatorListener(OptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        Object chosen = OptionsDialog.getSeparatorCombo().getSelectedItem();
        if (null != chosen) {
            OptionsDialog.reloadFormatChoices();
        }
    }
}
