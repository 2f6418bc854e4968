package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the click of a 007 ribbon popup list's button to the list panel (ui.ButtonActionListener
 * is the 006 version's listener of another panel).
 */
class PopupListButtonListener implements ActionListener {

    private final ButtonListPanel owner;

    PopupListButtonListener(ButtonListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ButtonListPanel.handleButtonAction(owner, e);
    }
}
