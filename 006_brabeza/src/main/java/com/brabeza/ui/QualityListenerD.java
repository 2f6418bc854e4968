package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third quality choice of the settings dialog: its explanation is shown under the choices.
 */
class QualityListenerD implements ActionListener {

    final SettingsDialog owner;

    QualityListenerD(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getThirdOptionText());
    }
}
