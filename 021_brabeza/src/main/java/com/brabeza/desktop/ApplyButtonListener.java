package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The apply button of the print setup dialog: applies the settings and shows the preview or the view again.
 */
class ApplyButtonListener implements ActionListener {

    final PrintSetupDialog owner;

    ApplyButtonListener(PrintSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        PrintSetupDialog.refresh(owner);
    }
}
