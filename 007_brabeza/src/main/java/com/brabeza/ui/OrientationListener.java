package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The page orientation chosen in the 007 print setup.
 */
class OrientationListener implements ActionListener {

    final PrintSetupPanel owner;

    OrientationListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeOrientationChanged(owner, e);
    }
}
