package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the print settings' choice between a scale percentage and fitting the pages, and shows the preview again
 * (of the settings panel or of the print preview window's setup panel).
 */
class ScaleModeListener implements ActionListener {

    final SettingsPanel owner;
    final PrintSetupPanel setupPanel;

    ScaleModeListener(SettingsPanel owner) {
        this.owner = owner;
        this.setupPanel = null;
    }

    ScaleModeListener(PrintSetupPanel setupPanel) {
        this.owner = null;
        this.setupPanel = setupPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != setupPanel) {
            if (setupPanel.percentRadio.isSelected()) {
                PrintSetupPanel.applyScaleFor(setupPanel);
            } else {
                PrintSetupPanel.applyPagesFor(setupPanel);
            }
            return;
        }
        if (owner.percentRadio.isSelected()) {
            SettingsPanel.dispatchApplyScale(owner);
        } else {
            SettingsPanel.dispatchApplySize(owner);
        }
    }
}
