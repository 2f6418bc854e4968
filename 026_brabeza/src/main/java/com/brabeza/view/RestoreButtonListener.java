package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the arrow of a filter combo of the ribbon.
 */
class RestoreButtonListener implements ActionListener {

    final RibbonPanel owner;

    RestoreButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardSizePopup(owner, e);
    }
}
