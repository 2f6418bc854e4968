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

    /** The 011 page settings panel whose page range choice this listener takes, if it serves that one. */
    PageSetupPanel pageSetupPanel;

    MarginModeListener(PageSetupPanel owner) {
        this.owner = null;
        this.pageSetupPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (pageSetupPanel != null) {
            PageSetupPanel.onMarginModeChanged(pageSetupPanel, e);
            return;
        }
        PrintSetupPanel.invokeMarginModeChanged(owner, e);
    }
}
