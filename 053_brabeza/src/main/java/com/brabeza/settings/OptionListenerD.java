package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A choice radio of the settings dialog's Gantt page: shows the sample text of the third choice.
 */
class OptionListenerD implements ActionListener {

    final SettingsDialog dialog;

    OptionListenerD(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getLabelThree());
    }
}
