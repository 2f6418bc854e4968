package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the print setup's choice between automatic and custom offsets. */
class MarginModeListener implements ActionListener {

    final PrintSetupPanel panel;

    MarginModeListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.marginModeChangedFor(panel, e);
    }
}
