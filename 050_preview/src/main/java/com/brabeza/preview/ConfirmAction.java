package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the entry selection dialog: keeps the tasks chosen and closes the dialog.
 */
public class ConfirmAction extends AbstractAction {

    private final EntrySelectionDialog dialog;

    public ConfirmAction(EntrySelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        EntrySelectionDialog.doConfirm(dialog);
    }
}
