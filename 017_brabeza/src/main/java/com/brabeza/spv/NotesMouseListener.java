package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the notes of the 017 task details pane: the popup trigger opens the menu of
 * the files the notes link to.
 */
class NotesMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            PredecessorFilter.contextMenuRequested(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            PredecessorFilter.contextMenuRequested(e);
        }
    }
}
