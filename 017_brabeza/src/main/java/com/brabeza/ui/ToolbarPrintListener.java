package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): exports the view shown as HTML.
 */
class ToolbarPrintListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarPrintListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchUndo(toolbar, e);
    }
}
