package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * The comment button of the task update panel: asks for the comment sent with the update and
 * shows it on the button.
 */
public class ResetAction extends AbstractAction {

    private final TransactionPanel panel;

    public ResetAction(TransactionPanel panel, String label) {
        super(label);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        Object answer = JOptionPane.showInputDialog(panel, getValue(NAME), (String) getValue(NAME),
                JOptionPane.PLAIN_MESSAGE, null, null, StatusBar.getMessage());
        if (null != answer) {
            StatusBar.setMessage(answer.toString());
            if (event.getSource() instanceof JButton && answer.toString().length() > 0) {
                ((JButton) event.getSource()).setText(answer.toString());
            }
        }
    }
}
