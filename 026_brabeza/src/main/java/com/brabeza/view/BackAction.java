package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Steps the task detail pane to the task before the current one. */
public class BackAction extends AbstractAction {

    public BackAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailPanel.forwardShowPredecessors();
    }
}
