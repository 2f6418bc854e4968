package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): shows the print preview.
 */
class ToolbarRedoListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarRedoListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCut(toolbar, e);
    }
}
