package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the print settings' second option (print the page numbers) and shows the preview again.
 */
class OptionTwoListener implements ActionListener {

    final SettingsPanel owner;

    OptionTwoListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setShowBorder(owner.optionTwoCheck.isSelected());
        SPVFrame.previewDialog.update();
    }
}
