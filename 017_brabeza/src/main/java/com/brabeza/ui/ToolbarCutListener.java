package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): opens the first recent file.
 */
class ToolbarCutListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarCutListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchRecent1(toolbar, e);
    }
}
