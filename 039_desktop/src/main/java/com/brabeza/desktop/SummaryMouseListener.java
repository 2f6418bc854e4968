package com.brabeza.desktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the notes of the task detail panel: the pop-up trigger shows the menu of the
 * task's documents.
 */
public class SummaryMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) {
            ResourceDetailsPanel.onTableMenu(event);
        }
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) {
            ResourceDetailsPanel.onTableMenu(event);
        }
    }
}
