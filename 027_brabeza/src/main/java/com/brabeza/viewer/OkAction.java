package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The OK button of the {@link SelectionDialog}: keeps and saves the ticked tasks. */
public class OkAction extends AbstractAction {

    private final SelectionDialog dialog;

    public OkAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.confirmFrom(dialog);
    }
}
