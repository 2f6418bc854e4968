package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the task update panel: asks for the comments the update mail carries
 * ({@link OverLapping}); OK keeps them, and the button then offers to change them.
 */
class AddAction extends AbstractAction {

    final TransactionPanel owner;

    AddAction(TransactionPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTextArea area = new JTextArea(OverLapping.getStatus(), 8, 60);
        int choice = JOptionPane.showConfirmDialog(owner, new JScrollPane(area), (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (choice == JOptionPane.OK_OPTION) {
            OverLapping.setStatus(area.getText());
            TransactionPanel.setSaveMode(OverLapping.getStatus().length() > 0);
        }
    }
}
