package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): opens the third recent file.
 */
class ToolbarPasteListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarPasteListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchRecent3(toolbar, e);
    }
}
