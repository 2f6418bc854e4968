package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A right click in the notes of the 007 task detail pane opens the menu of the linked files.
 */
public class NotesMouseListener extends MouseAdapter {

    public NotesMouseListener() {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            TaskDetailsPanel.showContextMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            TaskDetailsPanel.showContextMenu(e);
        }
    }
}
