package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 007 print setup's second option (print the page numbers), stored with the settings; the
 * preview is drawn again.
 */
class SecondOptionListener implements ActionListener {

    final PrintSetupPanel owner;

    SecondOptionListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.settings.setSecondOption(owner.secondOptionBox.isSelected());
        if (MainWindow.sessionInfo != null) {
            MainWindow.sessionInfo.update();
        }
    }
}
