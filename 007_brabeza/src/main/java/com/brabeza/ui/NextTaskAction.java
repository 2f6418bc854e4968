package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the next task in the 007 task detail pane.
 */
public class NextTaskAction extends AbstractAction {

    public NextTaskAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TaskDetailsPanel.goNext();
    }
}
