package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The choice between no page limit and a number of pages wide and tall in the 007 print setup.
 */
class MarginModeListener implements ActionListener {

    final PrintSetupPanel owner;

    MarginModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeMarginModeChanged(owner, e);
    }
}
