package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the 007 task choice of the timeline: the tasks checked are taken.
 */
class OkAction extends AbstractAction {

    private final ItemSelectionDialog dialog;

    OkAction(ItemSelectionDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ItemSelectionDialog.confirmOf(dialog);
    }
}
