package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The cancel button of the 007 task choice of the timeline: the tasks chosen before stay.
 */
class CancelSelectionAction extends AbstractAction {

    private final ItemSelectionDialog dialog;

    CancelSelectionAction(ItemSelectionDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ItemSelectionDialog.cancelOf(dialog);
    }
}
