package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The OK button of the task selection dialog: keeps the tasks checked and closes the dialog. */
public class SelectAllAction extends AbstractAction {

    private final PageSelectDialog dialog;

    public SelectAllAction(PageSelectDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSelectDialog.invokeAccept(dialog);
    }
}
