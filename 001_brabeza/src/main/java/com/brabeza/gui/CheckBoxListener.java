/*
 * Pushes the settings panel's checkbox state into its print settings each time the checkbox fires
 * an action event.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxListener implements ActionListener {
    final SettingsPanel owner;

    CheckBoxListener(SettingsPanel settingspanel) {
        super();
        owner = settingspanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.printSettings.setOptionSelected(owner.optionCheckBox.isSelected());
    }
}
