package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the check box of the ribbon's timeline bar.
 */
class ShowToolbarListener implements ActionListener {

    final RibbonPanel2 owner;

    ShowToolbarListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setShowQuickBar(e);
    }
}
