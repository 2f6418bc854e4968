package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the settings dialog's Gantt page: shows the sample text of the second choice.
 */
class OptionListenerC implements ActionListener {

    final SettingsDialog dialog;

    OptionListenerC(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getLabelTwo());
    }
}
