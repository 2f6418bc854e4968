package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionListener implements ActionListener {

    final RibbonPanel owner;

    RibbonPanelActionListener(RibbonPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchPopupH(owner, e);
    }

}
