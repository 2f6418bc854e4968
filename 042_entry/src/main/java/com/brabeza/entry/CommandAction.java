package com.brabeza.entry;

import com.brabeza.valuation.StatusBar;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the record entry panel: lets the user write the comments of the next
 * update (as the main program's CommentsDialog); the button then reads by whether there are
 * comments.
 */
class CommandAction extends AbstractAction {

    final RecordEntryPanel owner;

    CommandAction(RecordEntryPanel owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTextArea textArea = new JTextArea(StatusBar.getText(), 10, 40);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(new Dimension(400, 200));
        int choice = JOptionPane.showConfirmDialog(owner, scrollPane, (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (JOptionPane.OK_OPTION == choice) {
            StatusBar.setText(textArea.getText().trim());
        }
        RecordEntryPanel.setActionLabel(StatusBar.getText().length() > 0);
    }
}
