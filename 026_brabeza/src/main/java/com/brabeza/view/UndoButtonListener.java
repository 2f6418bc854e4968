package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's button of the further views.
 */
class UndoButtonListener implements ActionListener {

    final RibbonPanel owner;

    UndoButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardPopupAction(owner, e);
    }
}
