package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): opens the second recent file.
 */
class ToolbarCopyListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarCopyListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchRecent2(toolbar, e);
    }
}
