package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of the top button of a ribbon popup list to its list panel (which closes the popup).
 */
class TopButtonListener implements ActionListener {

    final ButtonListPanel owner;

    TopButtonListener(ButtonListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ButtonListPanel.dispatchAction(owner, e);
    }
}
