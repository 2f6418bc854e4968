package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Timer;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The button of the main window that opens a project file with the Open dialog.
 */
class AddAction extends AbstractAction {

    final MainFrame owner;

    AddAction(MainFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new Timer().schedule(new OpenDialogTask(owner), 10);
    }
}
