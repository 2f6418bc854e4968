package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The Cancel button of the task selection dialog: restores the tasks shown before and closes the dialog. */
public class DeselectAllAction extends AbstractAction {

    private final PageSelectDialog dialog;

    public DeselectAllAction(PageSelectDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSelectDialog.invokeCancel(dialog);
    }
}
