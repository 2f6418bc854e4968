package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the print setup's choice of how the pages are counted (across or down) and fits the pages again. */
class PagesLayoutListener implements ActionListener {

    final PrintSetupPanel panel;

    PagesLayoutListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.applyPagesFor(panel);
    }
}
