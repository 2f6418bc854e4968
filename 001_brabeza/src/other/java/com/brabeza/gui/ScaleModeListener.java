package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the print settings' choice between a scale percentage and fitting the pages, and shows the preview again.
 */
class ScaleModeListener implements ActionListener {

    final SettingsPanel owner;

    ScaleModeListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.percentRadio.isSelected()) {
            SettingsPanel.dispatchApplyScale(owner);
        } else {
            SettingsPanel.dispatchApplySize(owner);
        }
    }
}
