package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the timeline's task selection dialog: the timeline shows the checked tasks.
 */
class SelectAllAction extends AbstractAction {

    final SelectionDialog2 dialog;

    SelectAllAction(SelectionDialog2 dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog2.triggerCollectSelection(dialog, SelectionDialog2.getSelectedItems(dialog));
        SelectionDialog2.triggerConfirm(dialog);
    }
}
