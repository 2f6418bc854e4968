package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 007 print setup's first option (print the table only), stored with the settings; the
 * preview is drawn again.
 */
class FirstOptionListener implements ActionListener {

    final PrintSetupPanel owner;

    FirstOptionListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.settings.setFirstOption(owner.firstOptionBox.isSelected());
        if (MainWindow.sessionInfo != null) {
            MainWindow.sessionInfo.update();
        }
    }
}
