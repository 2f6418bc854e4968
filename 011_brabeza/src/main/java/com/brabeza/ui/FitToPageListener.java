package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The check box of the 011 page settings panel's copies row: whether the copies are collated
 * (the main program's print setup has its collate box there).
 */
class FitToPageListener implements ActionListener {

    final PageSetupPanel panel;

    FitToPageListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setCollate(panel.fitToPageBox.isSelected());
    }
}
