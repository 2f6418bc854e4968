package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The second button of the 001 version's task detail pane ({@link ScheduleDetailPanel}): reloads
 * all of the pane's values and tables.
 */
final class DeleteAction extends AbstractAction {

    DeleteAction(String text) {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScheduleDetailPanel.onReloadAction();
    }
}
