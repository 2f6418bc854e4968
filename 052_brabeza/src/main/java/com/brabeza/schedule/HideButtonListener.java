package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zooms the view out when the ribbon's zoom-out button is pressed.
 */
class HideButtonListener implements ActionListener {

    final RibbonToolbar owner;

    HideButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCommand(owner, e);
    }
}
