package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the arrow of a filter combo of the ribbon.
 */
class PinButtonListener implements ActionListener {

    final RibbonPanel owner;

    PinButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardFilterPopup(owner, e);
    }
}
