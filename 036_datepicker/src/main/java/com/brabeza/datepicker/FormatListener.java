package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the settings and options dialogs: fill the date format list again in
 * the order chosen.
 */
class FormatListener implements ActionListener {

    private final boolean options;

    FormatListener(SettingsDialog owner) {
        options = false;
    }

    FormatListener(OptionsDialog owner) {
        options = true;
    }

    public void actionPerformed(ActionEvent e) {
        if (options) {
            OptionsDialog.reloadDateChoices();
        } else {
            SettingsDialog.refreshFormats();
        }
    }
}
