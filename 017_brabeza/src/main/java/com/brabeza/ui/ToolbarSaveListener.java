package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): exports the view shown as CSV.
 */
class ToolbarSaveListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarSaveListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchExtra(toolbar, e);
    }
}
