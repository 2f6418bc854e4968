package com.brabeza.datefmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.spv.SPVStrings;

/**
 * The comments button of the task update panel: the comment to send with the update is written or
 * changed; the button then reads "edit" when there is one.
 */
class EntryAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final TransactionEntryPanel owner;

    EntryAction(TransactionEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTextArea area = new JTextArea(NoteBuffer.getText(), 8, 40);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        int choice = JOptionPane.showConfirmDialog(owner, new JScrollPane(area),
                SPVStrings.getString("COMMENTS_DLG_TITLE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (choice == JOptionPane.OK_OPTION) {
            NoteBuffer.setText(area.getText().trim());
            TransactionEntryPanel.setActionLabel(NoteBuffer.getText().length() > 0);
        }
    }
}
