package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A right click in the notes of the 007 task detail pane opens the menu of the linked files.
 */
public class NotesMouseListener extends MouseAdapter {

    /** What a right click opens: the menu of the 007 task detail pane unless told otherwise. */
    private java.util.function.Consumer<MouseEvent> menu = TaskDetailsPanel::showContextMenu;

    public NotesMouseListener() {
    }

    /** A listener of another detail pane's notes (the 011 one), opening that pane's menu. */
    public NotesMouseListener(java.util.function.Consumer<MouseEvent> menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            menu.accept(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            menu.accept(e);
        }
    }
}
