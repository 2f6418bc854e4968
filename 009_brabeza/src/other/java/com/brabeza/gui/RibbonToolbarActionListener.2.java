package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {

    RibbonToolbarActionListener(RibbonToolbar ribbontoolbar) {
        owner = ribbontoolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        RibbonToolbar.dispatchToolbarAction(owner, actionevent);
    }

    final RibbonToolbar owner;
}
