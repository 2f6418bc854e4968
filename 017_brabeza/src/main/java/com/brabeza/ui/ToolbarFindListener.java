package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): opens the fourth recent file.
 */
class ToolbarFindListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarFindListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchRecent4(toolbar, e);
    }
}
