package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the {@link SelectionDialog}: keeps the tasks checked and closes it.
 */
class ConfirmAction extends AbstractAction {

    final SelectionDialog dialog;

    ConfirmAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.commitFor(dialog);
    }
}
