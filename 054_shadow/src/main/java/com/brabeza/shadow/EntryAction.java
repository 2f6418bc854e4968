package com.brabeza.shadow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the task update panel: asks for the comments the update mail carries
 * ({@link NoteField}); OK keeps them, and the button then offers to change them.
 */
class EntryAction extends AbstractAction {

    final RateEntryPanel owner;

    EntryAction(RateEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTextArea area = new JTextArea(NoteField.getText(), 8, 60);
        int choice = JOptionPane.showConfirmDialog(owner, new JScrollPane(area), (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (choice == JOptionPane.OK_OPTION) {
            NoteField.setText(area.getText());
            RateEntryPanel.setActionText(NoteField.getText().length() > 0);
        }
    }
}
