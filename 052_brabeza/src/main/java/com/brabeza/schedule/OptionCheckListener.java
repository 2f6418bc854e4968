/*
 * On each click, copies the grid check box's state into the panel's settings snapshot, then asks
 * the shared UI state to refresh.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the grid of the print.
 */
class OptionCheckListener implements ActionListener {

    final OptionsPanel owner;

    OptionCheckListener(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.settings.setShowGrid(owner.optionCheck.isSelected());
        BaseFrame.uiState.refresh();
    }
}
