package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of an edit button of the ribbon.
 */
class OpenButtonListener implements ActionListener {

    final RibbonPanel owner;

    OpenButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardPageAction(owner, e);
    }
}
