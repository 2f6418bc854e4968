/*
 * Forwards every action event, together with its ribbon panel, to the static
 * RibbonPanel.dispatchViewAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
    final RibbonPanel bridge;

    SecondaryActionListener(RibbonPanel outer) {
        this.bridge = outer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchViewAction(this.bridge, e);
    }
}
