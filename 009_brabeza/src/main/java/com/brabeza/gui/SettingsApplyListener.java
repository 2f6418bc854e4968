/*
 * Copies the border check box state into the owner's print settings, then asks the shared history
 * store to update.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsApplyListener implements ActionListener {
    final PrintSetupPanel owner;

    SettingsApplyListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {

        owner.settings.setShowBorder(owner.borderCheckBox.isSelected());
        SPVFrame.historyStore.update();
    }
}
