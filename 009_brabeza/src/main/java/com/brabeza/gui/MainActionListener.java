/*
 * Forwards every action event, together with its ribbon panel, to the static
 * RibbonPanel.dispatchSideButtons.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainActionListener implements ActionListener {
    final RibbonPanel bridge;

    MainActionListener(RibbonPanel outer) {
        this.bridge = outer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchSideButtons(this.bridge, e);
    }
}
