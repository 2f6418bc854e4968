package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the menu of the links in a task's notes when the notes area is right-clicked. */
final class NotesMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            TaskDetailPanel.popupRequested(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            TaskDetailPanel.popupRequested(e);
        }
    }
}
