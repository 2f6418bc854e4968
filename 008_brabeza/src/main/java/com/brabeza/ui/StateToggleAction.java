package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The comments button of the 008 update form ({@link RateEntryPanel}): lets the user write the
 * comments sent with the update; the button shows whether there are some.
 */
public class StateToggleAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final RateEntryPanel panel;

    public StateToggleAction(RateEntryPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTextArea text = new JTextArea(SessionState.getSelection(), 6, 30);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        int answer = JOptionPane.showConfirmDialog(panel, new JScrollPane(text), (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            SessionState.setSelection(text.getText().trim());
            RateEntryPanel.setActionLabel(SessionState.getSelection().length() > 0);
        }
    }
}
