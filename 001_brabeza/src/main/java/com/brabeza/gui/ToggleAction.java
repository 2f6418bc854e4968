package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The comments button of the 001 version's task update panel ({@link TransactionPanel}): shows
 * the comments window ({@link StatusBar}).
 */
class ToggleAction extends AbstractAction {

    final TransactionPanel owner;

    ToggleAction(TransactionPanel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        StatusBar.showPopup();
    }
}
