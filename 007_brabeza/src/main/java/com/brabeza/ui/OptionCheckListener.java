package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The check box of the 007 print setup's copies row: the number of copies applies again.
 */
class OptionCheckListener implements ActionListener {

    final PrintSetupPanel owner;

    OptionCheckListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeApplyCopies(owner);
    }
}
