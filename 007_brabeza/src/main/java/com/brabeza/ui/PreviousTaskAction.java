package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the previous task in the 007 task detail pane.
 */
public class PreviousTaskAction extends AbstractAction {

    public PreviousTaskAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TaskDetailsPanel.goPrevious();
    }
}
