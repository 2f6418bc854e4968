package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the message dialog: the text typed is dropped and the dialog closes.
 */
class SecondaryButtonListener implements ActionListener {

    final MessageDialog owner;

    SecondaryButtonListener(MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MessageDialog.getTextArea().setText(MessageDialog.getMessageText());
        owner.setVisible(false);
    }
}
