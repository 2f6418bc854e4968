package com.brabeza.chart;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the chart version's entry panel: lets the user write the comments of the
 * update ({@link StatusLog}); the button then tells whether comments are set.
 */
class SubmitAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final EntryModePanel owner;

    SubmitAction(EntryModePanel owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTextArea area = new JTextArea(StatusLog.getText(), 8, 40);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        int choice = JOptionPane.showConfirmDialog(owner, new JScrollPane(area), (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (choice == JOptionPane.OK_OPTION) {
            StatusLog.setText(area.getText());
            EntryModePanel.setSubmitLabel(StatusLog.getText().length() > 0);
        }
    }
}
