package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches to select-cells mode from the ribbon's radio button.
 */
class ViewRadioBListener implements ActionListener {

    final RibbonToolbar owner;

    ViewRadioBListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchViewRadio(owner, e);
    }
}
