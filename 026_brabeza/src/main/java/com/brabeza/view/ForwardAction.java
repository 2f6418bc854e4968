package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Steps the task detail pane to the task after the current one. */
public class ForwardAction extends AbstractAction {

    public ForwardAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailPanel.forwardShowSuccessors();
    }
}
