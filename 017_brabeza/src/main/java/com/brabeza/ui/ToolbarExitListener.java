package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): ends the program.
 */
class ToolbarExitListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarExitListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchExit(toolbar, e);
    }
}
