package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the previous task in the 011 task detail pane ({@link ActivityDetailPanel}).
 */
public class PreviousAction extends AbstractAction {

    public PreviousAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailPanel.loadPrevious();
    }
}
