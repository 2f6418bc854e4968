package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the next task in the 011 task detail pane ({@link ActivityDetailPanel}).
 */
public class NextAction extends AbstractAction {

    public NextAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailPanel.loadNext();
    }
}
