/*
 * Passes a click of the ribbon's quick help-menu button, with its event, to the owning ribbon's
 * showOptionsMenu.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's quick help-menu button.
 */
class RedoListener implements ActionListener {

    final RibbonPanel2 owner;

    RedoListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showOptionsMenu(e);
    }
}
