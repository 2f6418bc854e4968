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

    /** The 011 page settings panel whose orientation buttons this listener takes, if it serves that one. */
    PageSetupPanel pageSetupPanel;

    OrientationListener(PageSetupPanel owner) {
        this.owner = null;
        this.pageSetupPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (pageSetupPanel != null) {
            PageSetupPanel.onOrientationChanged(pageSetupPanel, e);
            return;
        }
        PrintSetupPanel.invokeOrientationChanged(owner, e);
    }
}
