package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of a view button of the ribbon.
 */
class RedoButtonListener implements ActionListener {

    final RibbonPanel owner;

    RedoButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardToolbarAction(owner, e);
    }
}
