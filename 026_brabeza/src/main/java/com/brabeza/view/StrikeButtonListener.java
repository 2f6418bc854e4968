package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of a zoom button of the ribbon.
 */
class StrikeButtonListener implements ActionListener {

    final RibbonPanel owner;

    StrikeButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardToolbarAction(owner, e);
    }
}
