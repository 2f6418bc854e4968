package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Timer;
import java.util.TimerTask;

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
        final Timer timer = new Timer(true);
        timer.schedule(new OpenDialogTask(owner), 10);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
            }
        }, 11);
    }
}
