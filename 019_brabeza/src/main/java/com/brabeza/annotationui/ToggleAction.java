package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The note button of the transaction form: asks for the note of the next transaction, or drops
 * it when one is set; the button's text follows.
 */
class ToggleAction extends AbstractAction {

    final TransactionPanel panel;

    ToggleAction(TransactionPanel panel, String text) {
        super(text);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (TransactionNote.getText().length() > 0) {
            TransactionNote.setText("");
            TransactionPanel.updateToggleText(false);
            return;
        }
        String note = JOptionPane.showInputDialog(panel, getValue(NAME));
        if (null != note && note.trim().length() > 0) {
            TransactionNote.setText(note.trim());
            TransactionPanel.updateToggleText(true);
        }
    }
}
