package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the selection dialog: keeps the rows checked.
 */
class SelectionOkAction extends AbstractAction {

    final SelectionDialog dialog;

    SelectionOkAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.commitFor(dialog);
    }
}
