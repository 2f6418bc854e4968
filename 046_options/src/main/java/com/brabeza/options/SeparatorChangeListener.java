package com.brabeza.options;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: the date formats offered are built again with
 * the separator chosen, which is kept only while they are built; the stored separator changes
 * when the dialog's settings are saved.
 */
class SeparatorChangeListener implements ItemListener {

    final OptionsDialog owner;
    final String separator;

    SeparatorChangeListener(OptionsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        String selected = (String) OptionsDialog.getSeparatorCombo().getSelectedItem();
        Preferences.separatorPref().set(selected);
        OptionsDialog.refreshDates();
        Preferences.separatorPref().set(separator);
    }
}
