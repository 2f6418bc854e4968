package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Cancel button of the timeline's task selection dialog: the timeline keeps its tasks.
 */
class SelectNoneAction extends AbstractAction {

    final SelectionDialog2 dialog;

    SelectNoneAction(SelectionDialog2 dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog2.triggerCancel(dialog);
    }
}
