/*
 * When an action fires, the owner's percent radio button decides which of two static OptionsPanel
 * methods updates the panel.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints at the chosen percentage, or fitted to pages.
 */
class SelectionToggleListener implements ActionListener {

    final OptionsPanel owner;

    SelectionToggleListener(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The applyCustomScale branch runs whenever the percent radio is not selected.
        if (owner.percentRadio.isSelected()) {
            OptionsPanel.applyScale(owner);
        } else {
            OptionsPanel.applyCustomScale(owner);
        }
    }
}
