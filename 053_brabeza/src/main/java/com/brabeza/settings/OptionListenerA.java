package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the settings dialog's Gantt page: shows no text beside the page's picture.
 */
class OptionListenerA implements ActionListener {

    final SettingsDialog dialog;

    OptionListenerA(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
