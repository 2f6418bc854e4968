package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches to select-cells mode from the ribbon's text button.
 */
class ViewButtonBListener implements ActionListener {

    final RibbonToolbar owner;

    ViewButtonBListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchViewRadio(owner, e);
    }
}
