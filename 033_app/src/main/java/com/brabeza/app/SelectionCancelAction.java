package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Cancel button of the selection dialog: drops the changes.
 */
class SelectionCancelAction extends AbstractAction {

    final SelectionDialog dialog;

    SelectionCancelAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.cancelFor(dialog);
    }
}
