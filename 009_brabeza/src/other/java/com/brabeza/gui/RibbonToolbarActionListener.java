package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {
    final RibbonToolbar owner;

    RibbonToolbarActionListener(final RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        RibbonToolbar.handleAction(this.owner, event);
    }
}
