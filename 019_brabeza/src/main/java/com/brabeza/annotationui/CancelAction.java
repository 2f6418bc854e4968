package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The cancel button of the {@link SelectionDialog}: closes it and keeps the earlier selection.
 */
class CancelAction extends AbstractAction {

    final SelectionDialog dialog;

    CancelAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.cancelFor(dialog);
    }
}
