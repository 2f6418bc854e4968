package com.brabeza.picker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The comments button of the report panel: asks for the comments sent with the update (showing
 * those entered so far), keeps them, and the button then tells whether there are any.
 */
class EditAction extends AbstractAction {

    final ReportPanel owner;

    EditAction(ReportPanel owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        String label = String.valueOf(getValue(NAME));
        Object text = JOptionPane.showInputDialog(owner, label, label,
                JOptionPane.PLAIN_MESSAGE, null, null, SessionState.getEditId());
        if (null == text) {
            return;
        }
        SessionState.setEditId(text.toString());
        ReportPanel.setToggleText(SessionState.getEditId().length() > 0);
    }
}
