package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the menu of the links in a task's notes when the notes of the task detail pane are right clicked. */
public class NotesMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ActivityDetailPanel.forwardContextMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ActivityDetailPanel.forwardContextMenu(e);
        }
    }
}
