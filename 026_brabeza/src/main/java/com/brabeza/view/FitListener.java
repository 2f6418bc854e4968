/*
 * Turns a press of the close button into a call of exitApp on the owning RibbonPanel2, passing the
 * event along.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's close button.
 */
class FitListener implements ActionListener {

    final RibbonPanel2 owner;

    FitListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.exitApp(e);
    }
}
