package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Cancel button of the entry selection dialog: puts back the tasks chosen before and closes
 * the dialog.
 */
public class CancelAction extends AbstractAction {

    private final EntrySelectionDialog dialog;

    public CancelAction(EntrySelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        EntrySelectionDialog.doCancel(dialog);
    }
}
