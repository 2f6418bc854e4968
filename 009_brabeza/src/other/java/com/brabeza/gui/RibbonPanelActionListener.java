package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionListener implements ActionListener {

    RibbonPanelActionListener(RibbonPanel ribbonPanel) {
        owner = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        RibbonPanel.dispatchPopupJ(owner, actionEvent);
    }

    final RibbonPanel owner;
}
