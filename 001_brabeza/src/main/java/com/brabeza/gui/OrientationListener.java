package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the orientation chosen in the print settings and shows the preview again.
 */
class OrientationListener implements ActionListener {

    final SettingsPanel owner;

    OrientationListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.dispatchOrientation(owner, e);
    }
}
