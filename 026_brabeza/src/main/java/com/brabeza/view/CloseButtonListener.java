package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the arrow of the ribbon's detail combo.
 */
class CloseButtonListener implements ActionListener {

    final RibbonPanel owner;

    CloseButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardSortPopup(owner, e);
    }
}
