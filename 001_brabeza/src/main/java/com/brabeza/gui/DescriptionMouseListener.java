package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the context menu of the notes of the 001 version's task detail pane
 * ({@link ScheduleDetailPanel}) on the platform's popup trigger.
 */
final class DescriptionMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ScheduleDetailPanel.onResourceMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ScheduleDetailPanel.onResourceMenu(e);
        }
    }
}
