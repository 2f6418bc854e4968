package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the arrow of a filter combo of the ribbon.
 */
class MinimizeButtonListener implements ActionListener {

    final RibbonPanel owner;

    MinimizeButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardStyleComboPopup(owner, e);
    }
}
