/*
 * Passes each action event, with its owning task controller, to TaskController's static handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskActionListener implements ActionListener {
    final TaskController owner;

    TaskActionListener(TaskController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TaskController.handleAction(owner, e);
    }
}
