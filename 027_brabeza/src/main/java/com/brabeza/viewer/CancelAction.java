package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The Cancel button of the {@link SelectionDialog}: goes back to the tasks shown before. */
public class CancelAction extends AbstractAction {

    private final SelectionDialog dialog;

    public CancelAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.cancelFrom(dialog);
    }
}
