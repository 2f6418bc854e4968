package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches to browse-detail mode from the ribbon's text button.
 */
class ViewToggleListener implements ActionListener {

    final RibbonToolbar owner;

    ViewToggleListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchViewRadio(owner, e);
    }
}
