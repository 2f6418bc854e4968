package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the label button of the ribbon's second mode.
 */
class ZoomButtonListener implements ActionListener {

    final RibbonPanel owner;

    ZoomButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardRadioAction(owner, e);
    }
}
