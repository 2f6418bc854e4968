package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The task detail pane's button that goes back to the previous task. */
final class NavigateBackAction extends AbstractAction {

    NavigateBackAction(String text) {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TaskDetailPanel.requestPrevious();
    }
}
