package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The first button of the 001 version's task detail pane ({@link ScheduleDetailPanel}): shows the
 * chosen task again with its values read anew.
 */
final class AddAction extends AbstractAction {

    AddAction(String text) {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScheduleDetailPanel.onRefreshAction();
    }
}
