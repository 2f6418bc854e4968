package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the print settings' first option (print the table only) and shows the preview again.
 */
class OptionOneListener implements ActionListener {

    final SettingsPanel owner;

    OptionOneListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setInverted(owner.optionOneCheck.isSelected());
        SPVFrame.previewDialog.update();
    }
}
