package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the 022 task update panel ({@link PresentValuePanel}): lets the user
 * write the comments sent with the update.
 */
class ButtonAction extends AbstractAction {

    private final Component owner;

    ButtonAction(PresentValuePanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTextArea text = new JTextArea(StatusBar.getStatus(), 8, 40);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        int answer = JOptionPane.showConfirmDialog(owner, new JScrollPane(text), (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            StatusBar.setStatus(text.getText());
        }
    }
}
