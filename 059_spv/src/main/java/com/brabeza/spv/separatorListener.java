package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the 059 version's options dialog: the date format samples are made
 * with the separator chosen, then the stored separator is put back.
 */
class separatorListener implements ItemListener {

    final OptionsDialog owner;
    private final String storedSeparator;

    separatorListener(OptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        String separator = (String) OptionsDialog.getDateSeparatorCombo().getSelectedItem();
        Settings.dateSeparatorSetting().setText(separator);
        OptionsDialog.refreshDateList();
        Settings.dateSeparatorSetting().setText(storedSeparator);
    }
}
