package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Button of the task update pane that asks for a comment to send with the update; the button
 * shows whether a comment is given.
 */
public class ToggleAction extends AbstractAction {

    final TransactionPanel owner;

    public ToggleAction(TransactionPanel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String comment = (String) JOptionPane.showInputDialog(owner, getValue(NAME), (String) getValue(NAME),
                JOptionPane.PLAIN_MESSAGE, null, null, StatusBar.getText());
        if (comment != null) {
            StatusBar.setText(comment.trim());
            TransactionPanel.setButtonText(StatusBar.getText().length() > 0);
        }
    }
}
