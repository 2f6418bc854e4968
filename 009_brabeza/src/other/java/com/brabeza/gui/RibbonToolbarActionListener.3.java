package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {

    final RibbonToolbar owner;

    RibbonToolbarActionListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.forwardPrimaryAction(owner, e);
    }

}
