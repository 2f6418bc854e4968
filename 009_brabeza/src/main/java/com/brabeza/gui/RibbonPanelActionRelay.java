/*
 * ActionListener that passes every action event with its owner to the static
 * RibbonPanel.dispatchComboLocal.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionRelay implements ActionListener {
    final RibbonPanel owner;

    RibbonPanelActionRelay(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchComboLocal(this.owner, e);
    }
}
