package com.brabeza.valuation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the valuation version's input panel: lets the user write the comments of
 * the update ({@link StatusBar}); the button then tells whether comments are set.
 */
class FieldFactory extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final InputPanel owner;

    FieldFactory(InputPanel owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JTextArea area = new JTextArea(StatusBar.getText(), 8, 40);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        int choice = JOptionPane.showConfirmDialog(owner, new JScrollPane(area), (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (choice == JOptionPane.OK_OPTION) {
            StatusBar.setText(area.getText());
            InputPanel.setDetailsLabel(StatusBar.getText().length() > 0);
        }
    }
}
