package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): the title, which runs nothing.
 */
class ToolbarOpenListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarOpenListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchOpen(toolbar, e);
    }
}
