package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): saves the project as XML.
 */
class ToolbarUndoListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarUndoListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchRedo(toolbar, e);
    }
}
